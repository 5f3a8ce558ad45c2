/*
 * Builds one vertical screen of four strips that all report to printing listeners, so the printed
 * lines show which callbacks each tap produces and in what order. The auto-colour strip is filled
 * from the pattern strip's getAutoColor only after a pattern has been tapped, so that tap has to
 * come first. strip wraps an adapter in a horizontal RecyclerView, and tap clicks an item's icon
 * and then runs the main looper so the next lookup sees the result.
 */
package mobi.alriro.common.widget.newrandombg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.Arrays;

import mobi.alriro.common.R;
import mobi.alriro.common.widget.newrandombg.adapter.RandomAutoColorAdapter;
import mobi.alriro.common.widget.newrandombg.adapter.RandomBgColorAdapter;

/**
 * The random-background strips and colour adapters on one screen, as an editor would use them:
 * taps an item of each, prints what the editor is told and saves target/strips.png. Not part of
 * the default test run: mvn -q test -Dtest=RandomStripsExample
 */
@RunWith(RobolectricTestRunner.class)
public class RandomStripsExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RandomBgViewNew.BgClick editor = new RandomBgViewNew.BgClick() {
            @Override
            public void setRandomBackground(Bitmap bitmap, int color) {
                System.out.println("BgClick.setRandomBackground " + bitmap.getWidth() + "x" + bitmap.getHeight() + " #" + Integer.toHexString(color));
            }

            @Override
            public void setRandomLayout(int layout) {
                System.out.println("BgClick.setRandomLayout " + layout);
            }
        };
        final RandomImgRec patterns = new RandomImgRec(activity);
        patterns.setBgclick(editor);
        RandomLayoutRec layouts = new RandomLayoutRec(activity);
        layouts.setBgclick(editor);
        final RandomAutoColorAdapter auto = new RandomAutoColorAdapter(activity);
        RandomBgColorAdapter colours = new RandomBgColorAdapter(activity, new String[]{"", "#E53935", "#FDD835", "#43A047", "#1E88E5"});
        class Listener implements RandomBgColorAdapter.onItemClickListener, RandomAutoColorAdapter.onItemClickListener {
            @Override
            public void onClick(int color) {
                // The value 2 is what the colour strip reports for its empty first entry, so it is
                // printed as the picker rather than as a hex colour.
                System.out.println("colour tapped " + (color == 2 ? "picker" : "#" + Integer.toHexString(color)));
            }

            @Override
            public void onClear() {
                System.out.println("onClear");
            }
        }
        colours.setOnItemClickListener(new Listener());
        auto.setOnItemClickListener(new Listener());

        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(patterns);
        screen.addView(layouts);
        screen.addView(strip(activity, colours));
        RecyclerView autoStrip = strip(activity, auto);
        screen.addView(autoStrip);
        activity.setContentView(screen);
        // Running the main looper lays the screen out so view holders exist before any tap.
        ShadowLooper.idleMainLooper();

        tap(patterns.findViewById(R.id.recycler_view), 2);
        System.out.println("getAutoColor " + patterns.getAutoColor().size() + " colours");
        // Handing over the list filled by the pattern tap above; the looper run after it binds the
        // new items before the auto strip is tapped.
        auto.setList(patterns.getAutoColor());
        ShadowLooper.idleMainLooper();
        tap(layouts.findViewById(R.id.recycler_view), 4);
        // Child 2 of the screen is the colour strip: position 0 is its empty entry and position 3
        // the third listed colour.
        tap((RecyclerView) screen.getChildAt(2), 0);
        tap((RecyclerView) screen.getChildAt(2), 3);
        tap(autoStrip, 1);

        View root = activity.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size; the file is written relative to the
        // working directory, so the target folder must already exist.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/strips.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot target/strips.png");
    }

    private static RecyclerView strip(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
        return strip;
    }

    private static void tap(RecyclerView strip, int position) {
        // Throws if the position has no laid-out holder, for example one beyond the visible part
        // of a horizontal strip.
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_icon).performClick();
        ShadowLooper.idleMainLooper();
    }
}
