/*
 * A plain View with only the constructor used when it is inflated from a layout, so it draws
 * nothing of its own.
 */
package mobi.alriro.lib.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home screen's background layer.
 */
public class ScrollingImageView extends View {

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
