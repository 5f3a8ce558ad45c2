package mobi.alriro.lib.GoogleDownloadServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import mobi.alriro.common.application.FotoCollageApplication;

/**
 * The crash log: the steps a user took, one line each, in crash.log of the app's files.
 */
public class CrashUtils {

    public static void setLog(String log) {
        write(log + "\n");
    }

    /**
     * Starts a new block of the log.
     */
    public static void setNewline() {
        write("\n");
    }

    private static void write(String text) {
        try (FileWriter writer = new FileWriter(new File(FotoCollageApplication.context.getFilesDir(), "crash.log"), true)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
