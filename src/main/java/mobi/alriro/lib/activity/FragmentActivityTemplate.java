package mobi.alriro.lib.activity;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens.
 */
public class FragmentActivityTemplate extends FragmentActivity {

    /**
     * Records the first visit of key with value; later visits keep the first value.
     */
    public void addFirst(String key, String value) {
        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        if (!preferences.contains(key)) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
