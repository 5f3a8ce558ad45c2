/*
 * setClickSpring and setClickSpringQuick install the same touch listener, with 150 ms and 80 ms
 * animations, replacing any touch listener the view had before.
 */
package mobi.alriro.newsticker.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Press animation: the view shrinks while pressed and springs back on release. The touch is not
 * consumed, so clicks still reach the view.
 */
public class ClickStyle {

    public static void setClickSpring(View view, Context context) {
        setSpring(view, 150);
    }

    public static void setClickSpringQuick(View view, Context context) {
        setSpring(view, 80);
    }

    private static void setSpring(View view, final long duration) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Shrinks to 90% about the view's pivot, which is its centre unless set
                        // otherwise.
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(duration);
                        break;
                    // Cancel is handled like release, so a press that slides off the view still
                    // grows back; the overshoot briefly passes full size.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator()).setDuration(duration);
                        break;
                }
                return false;
            }
        });
    }
}
