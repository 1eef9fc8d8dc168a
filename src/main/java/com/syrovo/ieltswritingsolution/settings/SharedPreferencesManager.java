/*
 * Static helpers that read and write the app's default shared preferences. This is the same store
 * the settings screen's preferences write to. The public keys let preference screens find the same
 * entries. Each setter calls commit, which writes to storage synchronously before returning. Text
 * size is stored as a list index, and getTextSize turns it into a scale factor.
 */
package com.syrovo.ieltswritingsolution.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {
    public static final String TEXT_SIZE_VALUE = "text_size";
    public static final String NIGHT_MODE_VALUE = "night_mode";
    public static final String LAST_VISIT_VALUE = "last_visit";
    private static final String CONFIRM_DIALOG_VALUE = "confirm_dialog";
    /**
     * A private constructor, so the class can only be used through its static methods.
     */
    private SharedPreferencesManager() {}
    private static SharedPreferences getSharedPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    public static boolean getConfirmDialogValue(Context context){
        return getSharedPreferences(context).getBoolean(CONFIRM_DIALOG_VALUE, false);
    }
    public static boolean getNightModeValue(Context context){
        return getSharedPreferences(context).getBoolean(NIGHT_MODE_VALUE, false);
    }
    public static void setTextSizeValue(Context context, int position) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TEXT_SIZE_VALUE, position);
        editor.commit();
    }
    public static int getTextSizeValue(Context context) {
        // The default of 1 is the middle list entry, which getTextSize treats as normal size.
        return getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1);
    }
    public static float getTextSize(Context context) {
        float fontSize;
        switch (getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1)) {
            // default shares the case 1 branch, so any unexpected stored index falls back to 1.0.
            // For example, a stored 2 gives 1.4, while a stored 7 gives 1.0.
            default:
            case 1:
                fontSize = 1.0f;
                break;
            case 0:
                fontSize = 0.8f;
                break;
            case 2:
                fontSize = 1.4f;
                break;
        }
        return fontSize;
    }
    public static void setNightModeValue(Context context, boolean nightMode) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(NIGHT_MODE_VALUE, nightMode);
        editor.commit();
    }
    public static int getLastVisitValue(Context context) {
        // The value is stored as a string and parsed here. A missing key gives "0", and so 0; a
        // non-numeric string makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(getSharedPreferences(context).getString(LAST_VISIT_VALUE, "0"));
    }
    public static void setConfirmDialogValue(Context context, boolean isChecked) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIRM_DIALOG_VALUE, isChecked);
        editor.commit();
    }
}
