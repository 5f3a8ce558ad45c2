package mobi.alriro.common.widget.newbgview;

import android.content.Context;

/**
 * Background image manager of the editor, created ahead of time by the home screen.
 */
public class BgImageManagernew {

    private static BgImageManagernew instance;

    public static synchronized BgImageManagernew getInstance(Context context) {
        if (instance == null) {
            instance = new BgImageManagernew();
        }
        return instance;
    }
}
