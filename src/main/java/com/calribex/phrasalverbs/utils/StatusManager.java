/*
 * Both methods open the same private file, named by PREFS, on every call and store every value as
 * a string. So a save is visible to the next load from any screen.
 */
package com.calribex.phrasalverbs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's small settings (first launch marks, favourites, level) in SharedPreferences.
 */
public class StatusManager {

    private static final String PREFS = "phrasalverbs";

    /**
     * The stored value, or "" when nothing is stored under key.
     */
    public static String LoadPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void SavePreferences(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes the change before it returns.
        editor.commit();
    }
}
