/*
 * Clips all drawing to a rounded rectangle whose corner radius is an eighth of the shorter side,
 * or half of it for a circle, and paints either the image or the stored colour inside. The
 * selected state, set through setChoose, adds a dark ring and then a white one over the clipped
 * content.
 */
package mobi.alriro.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image, or solid colour swatch, with rounded corners, or round; when chosen (its selected state)
 * it wears a ring.
 */
public class XCRoundRectImageView extends ImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private boolean circle;
    /**
     * Null while an image is shown; setImageDrawable clears it, which is why setColor clears the
     * image before storing the colour.
     */
    private Integer color;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setChoose(boolean choose) {
        setSelected(choose);
    }

    /**
     * Shows a swatch of color in place of the image.
     */
    public void setColor(int color) {
        setImageDrawable(null);
        this.color = color;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        color = null;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // For example, a 100 by 80 view gets radius 10, or 40 as a circle.
        float radius = circle ? size / 2 : size / 8;
        // The shared rect is reset here on each draw, so the ring insets below don't pile up from
        // one frame to the next.
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        if (color != null) {
            canvas.drawColor(color);
        } else {
            super.onDraw(canvas);
        }
        canvas.restore();
        if (isSelected()) {
            // The ring is a tenth of the shorter side, 8 px for 100 by 80. The first inset centres
            // the dark stroke at stroke/2, spanning 0 to 8; the white one moves a further stroke
            // in, spanning 8 to 16, so the two rings sit side by side inside the view.
            float stroke = size / 10;
            ringPaint.setStrokeWidth(stroke);
            ringPaint.setColor(Color.DKGRAY);
            rect.inset(stroke / 2, stroke / 2);
            canvas.drawRoundRect(rect, radius, radius, ringPaint);
            ringPaint.setColor(Color.WHITE);
            rect.inset(stroke, stroke);
            canvas.drawRoundRect(rect, radius, radius, ringPaint);
        }
    }
}
