/*
 * Exercises the random-background strips RandomImgRec and RandomLayoutRec and the two colour
 * adapters inside a Robolectric activity. bgClick and Heard both append readable lines to the
 * shared heard list, so each test compares the full order and count of callbacks, and background
 * keeps the last bitmap handed over. show attaches a view, turns off item animation and runs the
 * main looper so view holders exist; item idles again before each lookup because a click can cause
 * rebinding.
 */
package mobi.alriro.common.widget.newrandombg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.widget.newrandombg.adapter.RandomAutoColorAdapter;
import mobi.alriro.common.widget.newrandombg.adapter.RandomBgColorAdapter;
import mobi.alriro.common.widget.newrandombg.adapter.RandomBgImgAdapter;
import mobi.alriro.common.widget.newrandombg.adapter.RandomBgLayoutAdapter;
import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.type.StickerTypeEnum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RandomBgStripsTest {

    private Activity activity;
    /**
     * Colours are written with Integer.toHexString, so full ARGB values appear as eight lowercase
     * digits and small values such as 2 as a single digit.
     */
    private final List<String> heard = new ArrayList<>();
    private Bitmap background;

    private final RandomBgViewNew.BgClick bgClick = new RandomBgViewNew.BgClick() {
        @Override
        public void setRandomBackground(Bitmap bitmap, int color) {
            background = bitmap;
            heard.add("background " + Integer.toHexString(color));
        }

        @Override
        public void setRandomLayout(int layout) {
            heard.add("layout " + layout);
        }
    };

    /** What an editor hears from the colour strips. */
    private class Heard implements RandomBgColorAdapter.onItemClickListener, RandomAutoColorAdapter.onItemClickListener {
        @Override
        public void onClick(int color) {
            heard.add("colour " + Integer.toHexString(color));
        }

        @Override
        public void onClear() {
            heard.add("clear");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private RecyclerView show(View view) {
        activity.setContentView(view);
        // The strip classes keep their list under R.id.recycler_view; a bare RecyclerView passed
        // in is used as it is.
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : (RecyclerView) view.findViewById(R.id.recycler_view);
        // Without an item animator, updates are applied without animation before holders are
        // looked up.
        list.setItemAnimator(null);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static ImageView item(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // which would make this throw; only on-screen positions are asked for.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_icon);
    }

    @Test
    public void patternTapSetsBackgroundAndSuggestsColours() throws Exception {
        // The pattern tap is expected to log an analytics event, so an instance is set first; the
        // event is then read from ShadowLog under the FirebaseAnalytics tag.
        Firebase.setFirebaseAnalytics(FirebaseAnalytics.getInstance(activity));
        RandomImgRec strip = new RandomImgRec(activity);
        strip.setBgclick(bgClick);
        RecyclerView list = show(strip);
        assertEquals(10, list.getAdapter().getItemCount());
        // The same pattern is tapped twice, yet the assertion below expects exactly one background
        // callback.
        item(list, 0).performClick();
        item(list, 0).performClick();
        assertEquals(Arrays.asList("background ff80deea"), heard);
        // The expected auto colours are rebuilt from the same bitmap: the first palette swatch,
        // the hue- and saturation-shifted forms of the dominant colour (black if none), then the
        // pattern's own colour.
        Palette palette = Palette.from(background).generate();
        int dominant = palette.getDominantColor(Color.BLACK);
        assertEquals(Arrays.asList(palette.getSwatches().get(0).getRgb(), strip.getHColor(dominant),
                strip.getSColor(dominant), Color.parseColor("#80DEEA")), strip.getAutoColor());
        assertEquals("m_randombg pattern=80DEEA", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);

        // The adapter's private listener is reached by reflection and called with a null bitmap;
        // the strip must then report nothing new and keep the same auto-colour list instance.
        Field listener = RandomBgImgAdapter.class.getDeclaredField("onItemClickListener");
        listener.setAccessible(true);
        List<Integer> before = strip.getAutoColor();
        ((RandomBgImgAdapter.onItemClickListener) listener.get(list.getAdapter())).onClick(null, Color.RED);
        assertEquals(1, heard.size());
        assertSame(before, strip.getAutoColor());

        // An item's image is held before dispose so the test can check that dispose also clears
        // drawables of views already on screen.
        ImageView shown = item(list, 1);
        strip.dispose();
        assertNull(shown.getDrawable());
        // Inflated from XML: the two-argument constructor sets the strip up too.
        assertEquals(10, show(new RandomImgRec(activity, Robolectric.buildAttributeSet().build())).getAdapter().getItemCount());
    }

    private static void assertHsv(float hue, float saturation, float value, int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue may differ by one degree, saturation and value by 0.01.
        assertEquals(hue, hsv[0], 1);
        assertEquals(saturation, hsv[1], 0.01f);
        assertEquals(value, hsv[2], 0.01f);
    }

    @Test
    public void colourHelpersShiftHueSaturationAndBrightness() {
        RandomImgRec strip = new RandomImgRec(activity);
        // Expected triples are fixed: getSColor turns hue 200, saturation 0.6, value 0.3 into 20,
        // 0.4, 0.9, and the greys, which have saturation 0, still come back with saturation 0.5 or
        // 0.333.
        assertHsv(20, 0.4f, 0.9f, strip.getSColor(Color.HSVToColor(new float[]{200, 0.6f, 0.3f})));
        assertHsv(180, 0.5f, 0.53f, strip.getSColor(Color.GRAY));
        assertHsv(30, 0.6f, 0.8f, strip.getHColor(Color.HSVToColor(new float[]{300, 0.9f, 0.8f})));
        assertHsv(90, 0.333f, 0.9f, strip.getHColor(Color.DKGRAY));
        assertHsv(5, 0.4f, 0.77f, strip.getHSBColor(Color.HSVToColor(new float[]{350, 0.6f, 0.5f}), 10, 0, 100, 5));
        // getSize is expected false for 20 and 10, but true for 10 with 20.5 and for 21 with 10.
        assertFalse(strip.getSize(20, 10));
        assertTrue(strip.getSize(10, 20.5f));
        assertTrue(strip.getSize(21, 10));
    }

    @Test
    public void layoutTapHandsOnItsPosition() {
        RandomLayoutRec strip = new RandomLayoutRec(activity);
        strip.setBgclick(bgClick);
        RecyclerView list = show(strip);
        RandomBgLayoutAdapter adapter = (RandomBgLayoutAdapter) list.getAdapter();
        assertEquals(10, adapter.getItemCount());
        assertNotNull(item(list, 0).getDrawable());
        // The adapter position itself, 3, reaches setRandomLayout.
        item(list, 3).performClick();
        assertEquals(Arrays.asList("layout 3"), heard);
        strip.dispose();
        // dispose is expected to drop the adapter's context reference.
        assertNull(adapter.mContext);
        assertEquals(10, show(new RandomLayoutRec(activity, Robolectric.buildAttributeSet().build())).getAdapter().getItemCount());
    }

    @Test
    public void colourTapReportsThenClearsAndMarks() {
        // Entry 0 is an empty string rather than a colour; its tap reports the value 2 with no
        // onClear, while a real colour reports onClear first and then the colour, on each tap.
        RandomBgColorAdapter adapter = new RandomBgColorAdapter(activity, new String[]{"", "#FF0000", "#00FF00"});
        adapter.setOnItemClickListener(new Heard());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        show(list);
        // Position 0 still shows a drawable although its entry is empty.
        assertNotNull(item(list, 0).getDrawable());
        item(list, 0).performClick();
        item(list, 2).performClick();
        item(list, 2).performClick();
        assertEquals(Arrays.asList("colour 2", "clear", "colour ff00ff00", "clear", "colour ff00ff00"), heard);
        assertTrue(item(list, 2).isSelected());
        assertFalse(item(list, 0).isSelected());
        // clearSelect only removes the mark; heard stays at five entries.
        adapter.clearSelect();
        assertFalse(item(list, 2).isSelected());
        assertEquals(5, heard.size());
    }

    @Test
    public void autoColourTapReportsThenClearsAndMarks() {
        RandomAutoColorAdapter adapter = new RandomAutoColorAdapter(activity);
        adapter.setOnItemClickListener(new Heard());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        show(list);
        // The adapter is empty until setList supplies colours.
        assertEquals(0, adapter.getItemCount());
        adapter.setList(Arrays.asList(Color.RED, Color.BLUE));
        item(list, 1).performClick();
        // Unlike RandomBgColorAdapter, this adapter reports the colour first and onClear after it.
        assertEquals(Arrays.asList("colour ff0000ff", "clear"), heard);
        assertTrue(item(list, 1).isSelected());
        adapter.clearSelect();
        assertFalse(item(list, 1).isSelected());
    }

    @Test
    public void patternAdapterTogglesFlagsCachesItsTypeAndReadsImageSizes() throws Exception {
        RandomBgImgAdapter adapter = new RandomBgImgAdapter(activity, StickerTypeEnum.RANDOMBG);
        // The assets manager is the very instance held by the sticker type given to the
        // constructor.
        assertSame(StickerTypeEnum.RANDOMBG.getStickerAssetsManager(), adapter.getStickerAssetsManager());
        adapter.notifyStickerType(1, StickerTypeEnum.HISTORY);
        assertEquals(0, adapter.getItemCount());
        assertNull(StickerTypeEnum.HISTORY.getStickerAssetsManager());

        // The flags come from the static list of StickerForNew, so flag 2 is read first and
        // expected to flip, rather than assumed to start false.
        boolean[] flags = StickerForNew.getClickFlag().get(0);
        assertEquals(10, flags.length);
        boolean was = flags[2];
        View mark = new View(activity);
        // Position 2 of row 0 flips and the mark becomes visible when the flag was off, gone when
        // it was on; a negative row changes nothing.
        adapter.setSelected(0, 2, mark);
        assertEquals(!was, flags[2]);
        assertEquals(was ? View.GONE : View.VISIBLE, mark.getVisibility());
        adapter.setSelected(-1, 2, mark);
        assertEquals(!was, flags[2]);

        File png = new File(activity.getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Width and height are read from the saved 20x10 PNG; a missing file gives -1 for both.
        assertArrayEquals(new int[]{20, 10}, RandomBgImgAdapter.getImageWidthHeight(png.getPath()));
        assertArrayEquals(new int[]{-1, -1}, RandomBgImgAdapter.getImageWidthHeight(png.getPath() + ".none"));
    }
}
