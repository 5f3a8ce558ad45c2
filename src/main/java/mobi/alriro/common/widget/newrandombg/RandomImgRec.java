/*
 * Shows background images in a five-column grid and, when one is tapped, passes its bitmap and
 * color to the BgClick callback and builds a list of suggested colors from the bitmap. Each tap
 * fills resultColor with up to eleven Palette swatch colors. When the dominant color is not black,
 * two shifted variants of it follow, and the item's own color comes last. getAutoColor and
 * getBitmap then expose the latest result. setBgclick must be called before any tap, and dispose
 * releases the adapter and its images.
 */
package mobi.alriro.common.widget.newrandombg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.widget.newrandombg.adapter.RandomBgImgAdapter;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.type.StickerTypeEnum;

public class RandomImgRec extends RelativeLayout {
    private Context context;
    private RecyclerView myrec;
    private RandomBgImgAdapter adapter;
    private RandomBgViewNew.BgClick bgClick;
    private Bitmap imgBitmap;
    private List<int[]> autoColorMapA;//颜色map数据
    private List<int[]> autoColorMapB;//颜色map数据
    /**
     * Built as a new list on each tap that carries a non-null bitmap, and null until the first
     * such tap.
     */
    private List<Integer> resultColor;
    private int layoutSize;

    /**
     * This and the two-argument constructor (used when inflated from XML) call init. The
     * three-argument one leaves myrec and adapter unset.
     */
    public RandomImgRec(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RandomImgRec(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RandomImgRec(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_random_img_bar, this, true);
        myrec = v.findViewById(R.id.recycler_view);

        GridLayoutManager mLayoutManager = new GridLayoutManager(StickerForNew.context, 5, GridLayoutManager.VERTICAL, false);
        myrec.setLayoutManager(mLayoutManager);
        adapter = new RandomBgImgAdapter(getContext(), StickerTypeEnum.RANDOMBG);
        adapter.setOnItemClickListener(new RandomBgImgAdapter.onItemClickListener() {
            @Override
            public void onClick(Bitmap bitmap, int color) {
                // A null bitmap is ignored completely, so the callback is not called and
                // resultColor keeps its previous contents.
                if (null != bitmap) {
                    imgBitmap = bitmap;
                    bgClick.setRandomBackground(bitmap, color);

                    int colorflag = 0;
                    // A fresh list each time, so a caller still holding the list from an earlier
                    // getAutoColor keeps the old colors.
                    resultColor = new ArrayList<>();//结果数组

                    Palette p = Palette.from(bitmap).generate();
                    for (Palette.Swatch swatch : p.getSwatches()) {
                        // The check runs before each add, so at most 11 swatches are kept, for
                        // colorflag 0 through 10.
                        if (colorflag > 10) {
                            break;
                        }
                        resultColor.add(swatch.getRgb());
                        KLog.e(swatch.getRgb());
                        colorflag++;
                    }
                    // Color.BLACK doubles as the fallback, so a missing dominant swatch and a
                    // truly black one both add no variants.
                    if (p.getDominantColor(Color.BLACK) != Color.BLACK) {//获取主要颜色
                        resultColor.add(getHColor(p.getDominantColor(Color.BLACK)));
                        resultColor.add(getSColor(p.getDominantColor(Color.BLACK)));
                    }
                    // The tapped item's own color is always the last entry.
                    resultColor.add(color);

                }
            }
        });
        myrec.setAdapter(adapter);
    }

    /**
     * 释放资源调用
     */
    public void dispose() {
        // After this the view cannot be reused, because myrec and adapter are null and init is not
        // run again.
        myrec.setAdapter(null);
        myrec = null;
        context = null;
        // The adapter is held in a local before the field is cleared, so its images can still be
        // released.
        RandomBgImgAdapter ad = adapter;
        adapter = null;
        ad.dispose();

    }


    public void setBgclick(RandomBgViewNew.BgClick bgclick) {
        this.bgClick = bgclick;
    }


    public void setLayoutSize(int size) {
        this.layoutSize = size;
    }


    /**
     * Shifts the hue by changh plus cphs and wraps it once past 360. Saturation loses a third, and
     * brightness rises by 0.0027 per unit of changv, so changv 100 adds 0.27.
     */
    public int getHSBColor(int color, float changh, float changs, float changv, float cphs) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);


        KLog.e("1:" + (hsv[0] + changh));

        hsv[0] = hsv[0] + changh + cphs;
        if (hsv[0] > 360)
            hsv[0] -= 360;
        KLog.e("1:" + (hsv[0] + changh));


            hsv[1] = hsv[1] - hsv[1] / 3;


        hsv[2] = hsv[2] + 0.0027f * changv;


        return Color.HSVToColor(hsv);
    }

    /**
     * Returns the complementary hue, shifted by 180, with softened saturation. A grey input
     * (saturation 0) gets 0.5, any other input keeps two thirds of its saturation, and brightness
     * below 0.5 becomes 0.9. Pure red (0, 1, 1) gives hue 180, saturation about 0.667 and
     * brightness 1.
     */
    public int getSColor(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        KLog.e("hsv2:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);
        hsv[0] += 180;
        if (hsv[0] > 360)
            hsv[0] -= 360;
        if (hsv[1] == 0)
            hsv[1] = 0.5f;
        else
            hsv[1] = hsv[1] - hsv[1] / 3;
        if (hsv[2] < 0.5) hsv[2] = 0.9f;

        KLog.e("hsv2:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);

        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Like getSColor but rotates the hue by 90. Here the one-third cut runs after the grey
     * substitution, so a grey input ends at saturation about 0.333. Pure red gives hue 90 and
     * saturation about 0.667.
     */
    public int getHColor(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        KLog.e("hsv2:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);
        hsv[0] += 90;
        if (hsv[0] > 360)
            hsv[0] -= 360;
        if (hsv[1] == 0)
            hsv[1] = 0.5f;
        if (hsv[2] < 0.5) hsv[2] = 0.9f;
        hsv[1] = hsv[1] - hsv[1] / 3;
        color = Color.HSVToColor(hsv);

        KLog.e("hsv1:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);

        return color;
    }

    public float getH(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    /**
     * True when the two values differ by more than 10 in either direction, so 5 and 20 gives true
     * and 5 and 15 gives false.
     */
    public boolean getSize(float a, float b) {
        if (a > b) {
            if (a - b > 10)
                return true;
            else
                return false;
        } else {
            if (b - a > 10)
                return true;
            else
                return false;
        }
    }

    /**
     * Null until an image with a bitmap has been tapped.
     */
    public List<Integer> getAutoColor() {
        return resultColor;
    }

    public Bitmap getBitmap() {
        return imgBitmap;
    }
}
