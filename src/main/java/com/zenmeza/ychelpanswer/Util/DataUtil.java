package com.zenmeza.ychelpanswer.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in SharedPreferences, and the question / stored answer handed to FindAnswerActivity.
 */
public class DataUtil {
    private static final String SP_NAME = "data";
    private static final String FIRST_TIP = "fisrtTip";
    private static final String FIRST_DATA = "fisrtData";
    private static final String FLOAT_RECORD = "floatRecord";

    public static String strFrom;
    public static String strTo;

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until the agreement has been accepted.
     */
    public static boolean getFisrtTip(Context context) {
        return getSP(context).getBoolean(FIRST_TIP, true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        getSP(context).edit().putBoolean(FIRST_TIP, value).apply();
    }

    /**
     * True until the first-run data step has run.
     */
    public static boolean getFisrtData(Context context) {
        return getSP(context).getBoolean(FIRST_DATA, true);
    }

    public static void setFisrtData(Context context, boolean value) {
        getSP(context).edit().putBoolean(FIRST_DATA, value).apply();
    }

    /**
     * False until the float ball is switched on.
     */
    public static boolean getFloatRecord(Context context) {
        return getSP(context).getBoolean(FLOAT_RECORD, false);
    }

    public static void setFloatRecord(Context context, boolean value) {
        getSP(context).edit().putBoolean(FLOAT_RECORD, value).apply();
    }
}
