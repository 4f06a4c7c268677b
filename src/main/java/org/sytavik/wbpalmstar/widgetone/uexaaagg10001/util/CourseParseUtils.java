/*
 * Formats packed class-time strings and checks course names for a schedule.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;

import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.io.UnsupportedEncodingException;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SgThrowable;

public class CourseParseUtils {
    /**
     * Example: "08000845-09000945" with lineCount 2 gives "08:00-08:45" and "09:00-09:45". Each
     * segment needs at least eight characters.
     */
    public static String[] parseClassTime(String classesTimes, int lineCount) {
        String[] times = classesTimes.split("-");
        String[] formatedTimes = new String[lineCount];

        // If the number of segments differs from lineCount, the method returns an array of
        // lineCount nulls instead of throwing.
        if (times.length == lineCount) {
            for (int i = 0; i < lineCount; i++) {
                formatedTimes[i] = times[i].substring(0, 2) + ":" + times[i].substring(2, 4) + "-"
                    + times[i].substring(4, 6) + ":" + times[i].substring(6, 8);
            }
        }

        return formatedTimes;
    }

    public static boolean checkCourse(Context context, String name) throws Exception {
        try {
            // The limit is 20 bytes in GBK. Ten CJK characters at two bytes each fit but eleven do
            // not, and ASCII characters count one byte each.
            if (name == null || name.getBytes("GBK").length > 20) {
                throw new SgThrowable(context.getString(R.string.schedule_course_error));
            }else if (StringUtils.containsEmoji(name)) {
                throw new SgThrowable(context.getString(R.string.schedule_course_error1));
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            LogUtils.log(e.toString());
        }
        // Reached only when GBK is unsupported. The method never returns false, because every
        // rejection throws SgThrowable.
        throw new SgThrowable(context.getString(R.string.schedule_course_error));
    }
}
