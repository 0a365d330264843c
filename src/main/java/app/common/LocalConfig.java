/*
 * Wraps the application's "local_config" preferences with string and boolean getters and setters.
 * getInstance builds a new wrapper on each call from App.instance, so App.onCreate must have run
 * first.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvelia.App;

/**
 * The app's preferences, kept in one SharedPreferences file of the application.
 */
public final class LocalConfig {
    private final SharedPreferences preferences;

    private LocalConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static LocalConfig getInstance() {
        return new LocalConfig(App.getInstance().getSharedPreferences("local_config", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
