package com.zenmeza.ychelpanswer.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long mLastID;

    /**
     * A time-based id, in milliseconds. Two calls in the same millisecond still get different ids:
     * the later one takes the next free number.
     */
    public static synchronized String createID() {
        long now = System.currentTimeMillis();
        mLastID = now > mLastID ? now : mLastID + 1;
        return String.valueOf(mLastID);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
