/*
 * Reads and writes boolean settings in the private "settings" preferences file, each under the
 * name of its SettingField constant, so renaming a constant loses the value saved under it.
 */
package beshield.github.com.base_libs.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings.
 */
public class UtilsShared {

    public enum SettingField {
        ISBUY_AD,
        ISINSTALLGOOGLPLAY
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, SettingField field, boolean defValue) {
        return preferences(context).getBoolean(field.name(), defValue);
    }

    public static void setBoolean(Context context, SettingField field, boolean value) {
        // apply saves to disk in the background, but getBoolean sees the new value at once.
        preferences(context).edit().putBoolean(field.name(), value).apply();
    }
}
