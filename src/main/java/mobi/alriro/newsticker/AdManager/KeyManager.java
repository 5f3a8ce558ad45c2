/*
 * Loads the ad keys once, on the first getmanager call, and then answers every lookup from memory.
 */
package mobi.alriro.newsticker.AdManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import mobi.alriro.common.application.FotoCollageApplication;

/**
 * The app's ad keys, read from assets/adkeys.properties.
 */
public class KeyManager {

    private static KeyManager manager;

    private final Properties keys = new Properties();

    private KeyManager() {
        // Needs FotoCollageApplication.onCreate to have set the context first; a missing or
        // unreadable file is only logged and leaves every lookup null.
        try (InputStream in = FotoCollageApplication.context.getAssets().open("adkeys.properties")) {
            keys.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first calls build and load a single instance.
     */
    public static synchronized KeyManager getmanager() {
        if (manager == null) {
            manager = new KeyManager();
        }
        return manager;
    }

    /**
     * The key's value, or null when the file has none.
     */
    public String getvalue(String key) {
        return keys.getProperty(key);
    }
}
