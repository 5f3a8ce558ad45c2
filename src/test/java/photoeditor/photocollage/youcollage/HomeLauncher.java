/*
 * Finds the home screen through the launch intent the package manager reports, instead of naming a
 * class, drives it to resumed, waits for two home images to get drawables, then saves a screenshot
 * of the window and prints every visible text.
 */
package photoeditor.photocollage.youcollage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does: the launcher activity named by the manifest, up to
 * resumed. Saves target/home.png and prints the texts shown. Not part of the default test run:
 * mvn -q test -Dtest=HomeLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        ImageView tile = activity.findViewById(R.id.followiv);
        ImageView background = activity.findViewById(R.id.home_bg);
        // Polls up to 100 times, 50 ms apart, about five seconds, idling the main looper so posted
        // work runs; it goes on to the screenshot even if an image is still empty.
        for (int i = 0; i < 100 && (tile.getDrawable() == null || background.getDrawable() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " resumed; screenshot target/home.png");
        printTexts(root);
    }

    /**
     * Depth-first walk: a TextView is printed only when it and all its ancestors are visible, and
     * every group is descended into regardless.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
