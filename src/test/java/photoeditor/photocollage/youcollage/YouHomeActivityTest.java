/*
 * Drives YouHomeActivity under Robolectric through its tiles, permission results, back key,
 * billing answers and sign-in result, checking which screen it starts next, which toasts it shows
 * and which settings it stores. start builds the activity up to resumed and runs the main-looper
 * tasks already due; next skips permission-request intents so each test sees the screen actually
 * started. Work done on the follow tile's own thread is waited for by polling in nextFromThread.
 * setUp resets BillingClient so purchases and products added by one test do not carry into the
 * next.
 */
package photoeditor.photocollage.youcollage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.liuzhuang.library.activity.AdSnowActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import beshield.github.com.base_libs.Utils.UtilsShared;
import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.common.activity.SetingActivity;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.shop.ShopActivity;
import mobi.alriro.common.widget.frame.FrameViewNew;
import mobi.alriro.common.widget.newbgview.BgResType;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.type.StickerTypeEnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouHomeActivityTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BillingClient.reset();
    }

    private YouHomeActivity start(Intent intent) {
        YouHomeActivity activity = Robolectric.buildActivity(YouHomeActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs tasks due by then; 0 runs
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen started, past the host's permission requests. */
    private Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Permission requests show up as started activities with ACTION_REQUEST_PERMISSIONS and
        // are dropped.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Waits for what the tile's own thread does. */
    private Intent nextFromThread() throws InterruptedException {
        Intent intent = null;
        // Polls up to 100 times, 20 ms apart, about two seconds; returns null if nothing was
        // started by then.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(20);
            intent = next();
        }
        return intent;
    }

    private static void assertToast(String text) {
        // The clock is moved 1.1 seconds on before reading, so a toast posted within that delay is
        // already shown.
        idle(1100);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithTilesTextsImagesAndAnimatedBalloon() throws Exception {
        YouHomeActivity activity = start(null);
        ImageView follow = activity.findViewById(R.id.followiv);
        // The follow image arrives only after some delay, so the test polls for about two seconds,
        // idling the looper each round.
        for (int i = 0; i < 100 && follow.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(follow.getDrawable() != null);
        int[] texts = {R.id.collagetv, R.id.freetv, R.id.editortv, R.id.follow};
        String[] shown = {"Collage", "Freestyle", "Editor", "Follow us"};
        for (int i = 0; i < texts.length; i++) {
            TextView text = activity.findViewById(texts[i]);
            assertEquals(shown[i], text.getText().toString());
            // Every tile text is expected to share the Typeface instance held in
            // FotoCollageApplication.TextFont.
            assertSame(FotoCollageApplication.TextFont, text.getTypeface());
        }
        ImageView balloon = activity.findViewById(R.id.ad_balloon);
        assertEquals(View.VISIBLE, balloon.getVisibility());
        assertTrue(((AnimationDrawable) balloon.getDrawable()).isRunning());
    }

    @Test
    public void storageAskedAtStartThenCollageOpensGallery() throws Exception {
        YouHomeActivity activity = start(null);
        // Starting the screen requests the write-storage permission.
        assertEquals(STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A granted result is expected to write crash.log in the files folder naming the app
        // version and the ad-purchase flag, and to keep the screen open.
        activity.onRequestPermissionsResult(YouHomeActivity.EXTERNAL_STORAGE_REQ_CODE, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()));
        assertTrue(log, log.contains("SystemInfo(App Version 1.0") && log.contains("Start Apk - ISBUY_AD false"));
        assertFalse(activity.isFinishing());

        // The permission is also granted on the shadow app so the collage tile opens the gallery
        // directly, with start_activity_key 1, and home finishes.
        shadowOf(app).grantPermissions(STORAGE);
        activity.findViewById(R.id.collagerl).performClick();
        Intent gallery = next();
        assertOpens(GalleryActivity.class, gallery);
        assertEquals(1, gallery.getIntExtra("start_activity_key", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStorageClosesTheScreen() {
        YouHomeActivity activity = start(null);
        activity.onRequestPermissionsResult(YouHomeActivity.EXTERNAL_STORAGE_REQ_CODE, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freestyleOpensGalleryForDiy() {
        shadowOf(app).grantPermissions(STORAGE);
        YouHomeActivity activity = start(null);
        activity.findViewById(R.id.freerl).performClick();
        Intent gallery = next();
        assertOpens(GalleryActivity.class, gallery);
        assertEquals(1, gallery.getIntExtra("start_activity_key", 0));
        // Freestyle allows at most diynum - 1 pictures and sets the isdiy flag.
        assertEquals(FotoCollageApplication.diynum - 1, gallery.getIntExtra("max_select_pic_key", 0));
        assertTrue(gallery.getBooleanExtra(FotoCollageApplication.isdiy, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorOpensGalleryForOnePicture() {
        // No permission is granted here, yet the editor tile is expected to open the gallery with
        // key 3 and the one-picture flag.
        YouHomeActivity activity = start(null);
        activity.findViewById(R.id.editorrl).performClick();
        Intent gallery = next();
        assertOpens(GalleryActivity.class, gallery);
        assertEquals(3, gallery.getIntExtra("start_activity_key", 0));
        assertTrue(gallery.getBooleanExtra(FotoCollageApplication.isOnepic, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followOpensInstagramElseBrowserElseToast() throws Exception {
        YouHomeActivity activity = start(null);
        View follow = activity.findViewById(R.id.followrl);
        follow.performClick();
        // The first tap is expected to start a view intent bound to a specific app package.
        Intent instagram = nextFromThread();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/you.collage", instagram.getDataString());

        // With checkActivities on, starting an intent nothing resolves throws, so the
        // package-bound intent fails and the plain view intent for the same address is expected
        // once a browser entry resolves it.
        shadowOf(app).checkActivities(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(instagram.getDataString()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        follow.performClick();
        Intent plain = nextFromThread();
        assertNull(plain.getPackage());
        assertEquals(instagram.getDataString(), plain.getDataString());

        // With that entry removed neither intent resolves; the sleep gives the tile's thread time
        // to act before the toast is read.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(view, "browser");
        follow.performClick();
        Thread.sleep(300);
        assertToast("No app can open this page");
    }

    @Test
    public void settingsShopAndBackOpenAndClose() {
        YouHomeActivity activity = start(null);
        activity.findViewById(R.id.setting_rl).performClick();
        assertOpens(SetingActivity.class, next());
        // Opening settings is expected to store "tip" under the key setting in the preferences
        // named first.
        assertEquals("tip", activity.getSharedPreferences("first", 0).getString("setting", null));
        activity.findViewById(R.id.shop_rl).performClick();
        assertOpens(ShopActivity.class, next());

        // The first back press shows a toast and keeps the screen; a second one finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftBalloonOpensAdScreenAndSnowFallsUntilItReturns() {
        YouHomeActivity activity = start(null);
        View snow = activity.findViewById(R.id.snowview);
        assertEquals(View.GONE, snow.getVisibility());
        activity.findViewById(R.id.ad_balloon).performClick();
        Intent ad = next();
        assertOpens(AdSnowActivity.class, ad);
        // The ad screen receives both keys, and the snow view shows while it is open.
        assertEquals("app-key", ad.getStringExtra(AdSnowActivity.appkey));
        assertEquals("gift-key", ad.getStringExtra(AdSnowActivity.adkey));
        assertEquals(View.VISIBLE, snow.getVisibility());
        // A cancelled result from the ad screen hides the snow again.
        shadowOf(activity).receiveResult(ad, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, snow.getVisibility());
    }

    @Test
    public void viewIntentWithStorageOpensGalleryAndPollEnds() {
        shadowOf(app).grantPermissions(STORAGE);
        // With storage granted and ads already bought, a launch with a VIEW intent is expected to
        // go straight to the gallery and finish.
        UtilsShared.setBoolean(app, UtilsShared.SettingField.ISBUY_AD, true);
        YouHomeActivity activity = start(new Intent(Intent.ACTION_VIEW));
        assertOpens(GalleryActivity.class, next());
        assertTrue(activity.isFinishing());
        assertTrue(GoogleServiceUtils.initConnect);
        idle(1500);
        // A zero next scheduled time means no task is left on the main looper after 1.5 seconds,
        // so any repeating poll has stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void ownedPurchasesHideBalloonAndUnlockAndPricesAreFiled() {
        // Two owned purchases and six priced products; product i is priced "$i", so each assertion
        // below shows where that product's price is filed.
        BillingClient.addPurchase("remove_ads");
        BillingClient.addPurchase("sticker_emoji");
        String[] products = {"remove_ads", "sticker_emoji", "brush_neon", "bg_gradient", "framer_morning", "other"};
        for (int i = 0; i < products.length; i++) {
            BillingClient.addProduct(products[i], "$" + i);
        }
        YouHomeActivity activity = start(null);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_balloon).getVisibility());
        assertTrue(UtilsShared.getBoolean(activity, UtilsShared.SettingField.ISBUY_AD, false));
        assertTrue(activity.getSharedPreferences("sticker_buy", 0).getBoolean("sticker_emoji", false));
        assertEquals("$0", FotoCollageApplication.remove_ads_price);
        assertEquals("$1", StickerTypeEnum.EMOJI.getPrice());
        assertEquals("$2", BrushTypeEnum.NEON.getPrice());
        assertEquals("$3", BgResType.GRADIENT.getPrice());
        assertEquals("$4", FrameViewNew.priceList.get("framer_morning"));
        // A product none of the types claims is not filed into the frame price list.
        assertFalse(FrameViewNew.priceList.containsKey("other"));
    }

    @Test
    public void proButtonBuysRemoveAdsAndShowsEachAnswer() {
        YouHomeActivity activity = start(null);
        View pro = activity.findViewById(R.id.pro);
        pro.performClick();
        // Before remove_ads is offered, a tap gives the unavailable toast.
        assertToast("This item is unavailable");
        BillingClient.addProduct("remove_ads", "$1");
        // Answer codes 3 and 5 are each expected to give the toast at the same index, and neither
        // hides the balloon.
        int[] codes = {3, 5};
        String[] toasts = {"Billing is unavailable", "Purchase failed"};
        for (int i = 0; i < codes.length; i++) {
            pro.performClick();
            BillingClient.answerPurchase(codes[i]);
            assertToast(toasts[i]);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_balloon).getVisibility());
        pro.performClick();
        // A successful answer hides the balloon and stores the ad-purchase flag; a later tap
        // reports the item as already owned.
        BillingClient.answerPurchase(BillingClient.OK);
        assertToast("Purchase successful");
        assertEquals(View.GONE, activity.findViewById(R.id.ad_balloon).getVisibility());
        assertTrue(UtilsShared.getBoolean(activity, UtilsShared.SettingField.ISBUY_AD, false));
        pro.performClick();
        assertToast("You already own this item");
        // After a reset the billing client is expected to be unavailable, giving the last toast.
        BillingClient.reset();
        pro.performClick();
        assertToast("Google Play is not available");
    }

    @Test
    public void signInResultIsSentToPurchaseInfoServer() throws Exception {
        BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        // A local HTTP server on a free port records each query string; the system property points
        // the upload at it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youplus/squarequick/PurchaseInfo", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("purchaseinfo.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            YouHomeActivity activity = start(null);
            Intent account = new Intent().putExtra(GoogleSignIn.EXTRA_ID, "7")
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, "a@b.c").putExtra(GoogleSignIn.EXTRA_NAME, "Ann B");
            activity.onActivityResult(YouHomeActivity.Getgoogleinfo, Activity.RESULT_OK, account);
            // The query is form-encoded, so '@' becomes %40 and a space '+'; Productlist is empty,
            // IsADShow and HasConnect are -1 and -111 here, and UUID ends with the instance token.
            assertEquals("ID=7&EMAIL=a%40b.c&DisplayName=Ann+B&Productlist=&IsADShow=-1&HasConnect=-111&UUID="
                    + FirebaseInstanceId.getInstance().getToken(), queries.poll(10, TimeUnit.SECONDS));
            // A cancelled sign-in still sends a request, with null ID, EMAIL and DisplayName.
            activity.onActivityResult(YouHomeActivity.Getgoogleinfo, Activity.RESULT_CANCELED, null);
            String failed = queries.poll(10, TimeUnit.SECONDS);
            assertTrue(failed, failed.startsWith("ID=null&EMAIL=null&DisplayName=null&"));
        } finally {
            // Stopping the server and clearing the property in finally keeps later tests from
            // posting to a closed port.
            server.stop(0);
            System.clearProperty("purchaseinfo.server");
        }
    }
}
