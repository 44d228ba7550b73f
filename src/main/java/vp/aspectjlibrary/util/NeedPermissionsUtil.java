/*
 * Supports runtime permission requests. It finds which requested permissions are not yet granted,
 * adjusting storage permissions by Android version. It also holds a pending RemoteMethodBean,
 * which onRequestPermissionsResult runs when the first permission comes back granted. Permission
 * requests use code 1025, and 1026 is a separate code for the notification flow.
 */
package vp.aspectjlibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import vp.aspectjlibrary.entity.RemoteMethodBean;

public class NeedPermissionsUtil {
    /**
     * @return 执行申请权限的请求码
     */
    public static int getRequestCode() {
        return 1025;
    }

    /**
     * @return 打开通知权限的请求码
     */
    public static int getNotifyRequestCode() {
        return 1026;
    }

    private static RemoteMethodBean remoteMethodBean;

    public static void setRemoteMethodBean(RemoteMethodBean remoteMethodBean) {
        NeedPermissionsUtil.remoteMethodBean = remoteMethodBean;
    }

    public static RemoteMethodBean getRemoteMethodBean() {
        return remoteMethodBean;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == getRequestCode()) {
            // grantResults是数组
            // [0]是第一个权限请求结果,有几个权限就有几个结果
            // >=0 允许该权限
            // -1 拒绝该权限

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Only the first result decides: if two permissions are requested and only the
                // second is denied, the pending method still runs.
                if (getRemoteMethodBean() != null) {
                    getRemoteMethodBean().doMethod();
                }
            } else {
                // On denial a short toast appears on the top activity, when one is set, and the
                // pending method is not run.
                if (TopActUtil.getTopActivity() != null) {
                    Toast.makeText(TopActUtil.getTopActivity(), "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Runs for every request code, not only 1025, so any permission result drops the pending
        // method.
        setRemoteMethodBean(null);
    }

    /**
     * 查询出需要申请的权限
     *
     * @param activity    Activity
     * @param permissions 需要申请的权限
     * @return 这个group中尚未被Allow的权限列表
     */
    public static List<String> findDeniedPermissions(@NonNull final Activity activity, String... permissions) {
        // Empty input gives an empty list; a permission listed twice can appear twice in the
        // result.
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            // From API 33 on, a storage-read request is checked as the three media-read
            // permissions instead, and each one not yet granted is added.
            if (value.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

//                TIRAMISU(33),如果是获取存储权限,则换成

                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(Manifest.permission.READ_MEDIA_AUDIO);
                }

            } else if (value.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //R(30),如果是安卓11以上,则不需要该权限
            } else {
                // Write-storage on API 30 and above is skipped entirely and never appears in the
                // result; every other permission is checked exactly as given.
                if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(value);
                }
            }
        }
        return denyPermissions;
    }


}
