/*
 * Defines the app's fixed file paths and helpers to unzip archives, delete files and read or write
 * text in assets and in the app's private files directory. The path constants are built once when
 * the class loads. Cache, preview and image paths sit under the hidden .obmeza directory on
 * external storage, and movie paths sit under the public Movies folder. The text readers read line
 * by line and add the platform line separator after each line. writePrivateFile and
 * readPrivateFile work on the same file name under getFilesDir.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.os.Environment;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    public static final String appDirPath = Environment.getExternalStorageDirectory() + "/.obmeza"; // 特有目录

    public static final String externalRootPath = Environment.getExternalStorageDirectory() + "/";

    public static final String cacheDirPath = appDirPath + "/cachefile";

    public static final String compressVideoPath = cacheDirPath + "/compress.mp4";
    public static final String previewImagePath = cacheDirPath + "/pre.jpg";

    public static final String moviesDirPath = externalRootPath + Environment.DIRECTORY_MOVIES + File.separator + "obmeza"; // 公共目录
    public static final String moviesCompressVideoPath = externalRootPath + Environment.DIRECTORY_MOVIES + File.separator + "obmeza/compress.mp4";

    /**
     * Each file entry is written to targetPath plus the given fileName rather than to the entry's
     * own name. For a directory entry the last character of fileName is cut off and the result is
     * created as a folder. Exceptions reach the caller, and both streams are closed in finally
     * blocks.
     */
    public static void unzip(String zipPath, String targetPath, String fileName) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File file = new File(targetPath + File.separator + fileName);
                    file.mkdirs();
                } else {
                    File file = new File(targetPath + File.separator + fileName);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // FileOutputStream truncates, so an existing file at this path is replaced.
                    // read stops at the end of the current entry, so only that entry's data is
                    // copied.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        int len = 0;
                        byte[] buf = new byte[1024];
                        while ((len = zis.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            fos.flush();
                        }
                    } finally {
                        fos.close();
                    }
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Directory for pictures the app writes (shares, saved images); created on first use.
     */
    public static File getImageDir() {
        File dir = new File(appDirPath + "/image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     */
    public static boolean deleteFile(String path) {
        // Only a regular file is deleted. Directories and missing paths return false.
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 从asset目录下读取出某个文件的内容
     */
    public static String readAsset(Context context, String fileName) {
        // Returns an empty string, not null, when the asset can't be opened or read. Otherwise
        // every line, including the last, ends with a line separator. The reader uses the platform
        // default charset.
        StringBuilder stringBuilder = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open(fileName);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(System.lineSeparator());
            }
        } catch (IOException ignored) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Returns null when the file is missing, isn't a regular file or fails to read, unlike
     * readAsset, which returns an empty string.
     */
    public static String readPrivateFile(String fileName) {
        File saveFile = new File(ObmezaApplication.getInstance().getFilesDir(), fileName);
        if (!saveFile.exists() || !saveFile.isFile()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(saveFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(System.lineSeparator());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public static void writePrivateFile(String fileName, String str) {
        // Null or whitespace-only text writes nothing and leaves any existing file unchanged.
        if (str == null || "".equals(str.trim())) {
            return;
        }

        File saveFile = new File(ObmezaApplication.getInstance().getFilesDir(), fileName);
        if (!saveFile.exists()) {
            try {
                if (!saveFile.createNewFile()) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Also covers a path that exists as a directory, where nothing is written.
        if (!saveFile.exists() || !saveFile.isFile()) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            // Opening the stream truncates the file, so its whole content becomes str encoded as
            // UTF-8.
            fileOutputStream = new FileOutputStream(saveFile);
            outputStream = new BufferedOutputStream(fileOutputStream);
            fileOutputStream.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
