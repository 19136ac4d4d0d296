/*
 * Thin helpers over one private SharedPreferences file shared by every key, so keys must be unique
 * across callers. The bulk setters put all pairs into one editor and apply once, as a single
 * batch. The single-value setters open and apply their own editor.
 */
package com.norvotro.vpn.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 读写；缺少的字符串读作 ""，整数读作 0，布尔值读作 false。
 */
public class PrefsUtil {
    /**
     * Changing this name points every reader at a different file, where all existing keys read as
     * their defaults.
     */
    private static final String PREFS_NAME = "norvotro_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Reads each key separately through getString, so a missing key gives "" in its slot.
     */
    public static String[] getStrings(Context context, String[] keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = getString(context, keys[i]);
        }
        return values;
    }

    /**
     * Keys and values are paired by index. If values is shorter than keys, an
     * ArrayIndexOutOfBoundsException is thrown before apply, and nothing is saved.
     */
    public static void putStrings(Context context, String[] keys, String[] values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the new values.
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int[] getInts(Context context, String[] keys) {
        int[] values = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = getInt(context, keys[i]);
        }
        return values;
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putInts(Context context, String[] keys, int[] values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putInt(keys[i], values[i]);
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
