package mobi.alriro.common.widget.newrandombg;

import android.graphics.Bitmap;

/**
 * The random-background panel of the editor, which hands its strips a BgClick.
 */
public class RandomBgViewNew {

    /**
     * What the editor does with a choice in the strips.
     */
    public interface BgClick {
        void setRandomBackground(Bitmap bitmap, int color);

        void setRandomLayout(int layout);
    }
}
