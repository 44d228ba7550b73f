/*
 * Derives a UUID from ANDROID_ID, or from the telephony device id, or at random, writes it once to
 * the file and reads it back on later calls. When ANDROID_ID is unusable and READ_PHONE_STATE is
 * not granted, it asks the top activity for that permission and leaves the id null.
 * getInstallationId can therefore return null until a later call succeeds.
 */
package com.sytavel.obmeza.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * Installation id cached in a static field and kept in the files dir as INSTALLATION_OBMEZA, so
 * the same id is read back on later runs.
 */
public class InstallationId {

    private static String installationId;

    /**
     * nameUUIDFromBytes gives a name-based UUID, so the same ANDROID_ID or device id always yields
     * the same UUID. This returns null only when the listed ANDROID_ID value or an empty one meets
     * a missing permission.
     */
    private synchronized static UUID getDeviceUuid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Secure.ANDROID_ID 可能会出现重复的情况
        if ("9774d56d682e549c".equals(id) || TextUtils.isEmpty(id)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                @SuppressLint("HardwareIds")
                String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // A random UUID is used when the device id is null; it stays stable only because
                // it is then written to the file.
                if (deviceId != null) return UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8));
                else return UUID.randomUUID();
            }
            else return null;
        }
        return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8));
    }

    static String getInstallationId() {
        loadOrCreateInstallationId();
        return installationId;
    }

    public static void loadOrCreateInstallationId() {
        // Once the id is set, the cached value is returned without touching the file.
        if (null == installationId) {
            File installation = new File(ObmezaApplication.getInstance().getFilesDir(), "INSTALLATION_OBMEZA");
            try {
                if (!installation.exists()) {
                    UUID deviceUuid = getDeviceUuid(ObmezaApplication.getInstance());
                    if (deviceUuid == null) {
                        requestPhonePermission();
                        return;
                    }
                    // If createNewFile returns false, the id is kept in memory for this run only
                    // and is not written.
                    if (installation.createNewFile()) {
                        installationId = writeInstallationId(installation, deviceUuid);
                    } else installationId = deviceUuid.toString();
                } else {
                    String stored = readFile(installation);
                    // An empty file comes from an interrupted write; remove it so the next call
                    // creates the id again.
                    if (stored.isEmpty()) installation.delete();
                    else installationId = stored;
                }
            } catch (Exception e) {
                // Any failure is logged and leaves the id null, so the next call tries again.
                e.printStackTrace();
            }
        }
    }

    private static String readFile(File installation) throws IOException {
        // Reads the whole file and decodes it with the platform default charset, which matches the
        // getBytes() used when writing.
        RandomAccessFile random = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) random.length()];
        random.readFully(bytes);
        random.close();
        return new String(bytes);
    }

    public static void requestPhonePermission() {
        // Does nothing when no activity is on top, and the id stays null until a later call.
        Activity topActivity = TopActUtil.getTopActivity();
        if (topActivity != null) {
            ActivityCompat.requestPermissions(topActivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    15);
        }
    }

    private static String writeInstallationId(File installation, UUID deviceUuid) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = deviceUuid.toString();
        out.write(id.getBytes());
        out.close();
        return id;
    }
}
