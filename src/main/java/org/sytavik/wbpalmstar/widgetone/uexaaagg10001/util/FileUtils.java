package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanlerio.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's file places and file chores. Each cache kind (key) has its folder under the app's
 * external files folder; getFilePath gives it with a closing "/".
 */
public class FileUtils {
    public static final Map<String, String> dirMap = new HashMap<>();

    static {
        dirMap.put("CAPTURE_DIR_KEY", "/capture");
        dirMap.put("MESSAGE_DIR_KEY", "/message");
        dirMap.put("RECORD_DIR_KEY", "/record");
        dirMap.put("USER_HEADIMG_DIR_KEY", "/user_head");
        dirMap.put("DEVICE_HEADIMG_DIR_KEY", "/device_head");
        dirMap.put("ADVERTISEMENT_DIR_KEY", "/advertisement");
        dirMap.put("AD_DIR_MALL", "/ad_mall");
        dirMap.put("TELBOOKX_DIR_KEY", "/telbookx");
        dirMap.put("VOICETMCLOCK_DIR_KEY", "/voice_clock");
    }

    public static String getFilePath(Context context, String key) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base.getAbsolutePath() + dirMap.get(key));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * A new file's path in the app's folder on the shared storage; its folder is made.
     */
    public static String createFilePath(String appName, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), appName + "/" + fileName);
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * Where a picture of this name goes in the phone's camera album, or "" when it cannot go there.
     */
    public static String getSystemDCIMFilePath(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean saveBytesToFile(byte[] bytes, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtils.log(e);
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils.log(e);
            return false;
        }
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteDirectory(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The bytes in a file, or in a folder and all it holds.
     */
    public static long getFileLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long length = 0;
        for (File child : children) {
            length += getFileLength(child);
        }
        return length;
    }

    /**
     * A picture file brought down to at most maxBytes: a JPEG of lower quality and, when that is
     * not enough, of smaller size, written beside it. A file already small enough comes back as is.
     */
    public static File scaleFile(File file, long maxBytes) throws URISyntaxException {
        if (file.length() <= maxBytes) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file;
        }
        File out = new File(file.getParent(), "scaled_" + file.getName());
        int quality = 90;
        while (true) {
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } catch (IOException e) {
                LogUtils.log(e);
                return file;
            }
            if (out.length() <= maxBytes || bitmap.getWidth() <= 16) {
                return out;
            }
            if (quality > 30) {
                quality -= 20;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, Math.max(1, bitmap.getHeight() / 2), true);
            }
        }
    }
}
