package mobi.alriro.common.Admanger;

/**
 * The ad shown on the way into the editor.
 */
public class Ad_IntoEditManager {

    private static Ad_IntoEditManager manager;

    /**
     * Drops the loaded ad, so the next visit of the editor starts afresh.
     */
    public static void destory() {
        manager = null;
    }
}
