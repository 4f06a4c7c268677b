/*
 * Inserts an empty JPEG entry into the shared external image store and returns its content Uri.
 * The entry is named takePhoto followed by the current milliseconds, with a .jpeg display name.
 * ContentResolver.insert may return null instead of a Uri.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class TakePhotoUtils {
    public static Uri createImageUri(Context context) {
        String status = System.currentTimeMillis() + "";
        String fileName = "takePhoto" + status;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
