package mobi.alriro.newsticker.resources.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import mobi.alriro.newsticker.bill.StickerBuyHelp;

/**
 * One sticker item, an image in assets. Its file is named by its main colour, so
 * "randombg/F48FB1.png" has the colour "#F48FB1".
 */
public class StickerRes {

    /** The buy keys of the sticker groups bought, as StickerBuyHelp saved them. */
    public static Map<String, ?> keymap;

    private final Context context;
    private final String name;

    public StickerRes(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public static void setKeymap(Context context) {
        keymap = context.getSharedPreferences(StickerBuyHelp.PREFS, Context.MODE_PRIVATE).getAll();
    }

    /**
     * The asset path.
     */
    public String getName() {
        return name;
    }

    /**
     * The main colour, as Color.parseColor reads it.
     */
    public String getImageFileName() {
        return "#" + name.substring(name.lastIndexOf('/') + 1, name.lastIndexOf('.'));
    }

    /**
     * Decodes the image, sampleSize times smaller on each side.
     */
    public Bitmap getStickerBitmap(int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
