package mobi.alriro.lib.GoogleDownloadServer;

import java.io.File;

import mobi.alriro.common.application.FotoCollageApplication;

/**
 * Where downloaded framer files are saved.
 */
public class GoogleServiceUtils {

    /** True once the app has made its download folder ready. */
    public static boolean initConnect = false;

    /**
     * The file at path under the app's download folder, for example "/.framer/56/1.png".
     */
    public static String getFramerSavePath(String path) {
        return new File(FotoCollageApplication.context.getFilesDir(), path).getPath();
    }

    /**
     * The saved JSON list of the file names of framer group name.
     */
    public static String getFramerJsonSavePath(String name) {
        return getFramerSavePath("/.framerjson/" + name + ".json");
    }
}
