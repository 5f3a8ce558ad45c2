package mobi.alriro.common.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;

/**
 * The app: holds the device figures and shared keys the screens read, and readies the download
 * folder at start.
 */
public class FotoCollageApplication extends Application {

    public static Context context;
    /** Memory class of the device, in MB. */
    public static int Memory;
    /** Display density, the number of pixels in one dp. */
    public static float dpsize;
    public static Typeface TextFont;
    /** Most pictures a freestyle collage holds. */
    public static int diynum = 10;
    /** Extra keys of the gallery screen. */
    public static final String isOnepic = "isOnepic";
    public static final String isdiy = "isdiy";
    /** Store price of the remove-ads product, once the store has given it. */
    public static String remove_ads_price;

    public static String getIsWhichApp() {
        return "YouCollage";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Memory = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
        dpsize = getResources().getDisplayMetrics().density;
        TextFont = Typeface.DEFAULT_BOLD;
        File framer = new File(GoogleServiceUtils.getFramerSavePath("/.framer"));
        GoogleServiceUtils.initConnect = framer.isDirectory() || framer.mkdirs();
    }
}
