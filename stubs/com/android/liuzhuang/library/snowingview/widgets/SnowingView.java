/*
 * Draws flakeCount white dots at spots seeded by the count, so they stay still; startFall and
 * stopFall only toggle visibility.
 */
package com.android.liuzhuang.library.snowingview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Stand-in for the snowing-view library's SnowingView, which is not served: a plain layer of
 * white flakes, shown between startFall and stopFall.
 */
public class SnowingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int flakeCount = 20;

    public SnowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDEFAULT_SNOWFLAKE_COUNT(int count) {
        flakeCount = count;
    }

    public void startFall() {
        setVisibility(VISIBLE);
    }

    public void stopFall() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Random random = new Random(flakeCount);
        for (int i = 0; i < flakeCount; i++) {
            canvas.drawCircle(random.nextFloat() * getWidth(), random.nextFloat() * getHeight(), 6, paint);
        }
    }
}
