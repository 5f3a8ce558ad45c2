/*
 * Shows the app's home screen and routes each tile to another screen: the gallery in three modes,
 * settings, the shop, an Instagram profile and a gift-ad screen. Each time the activity starts,
 * bygoogle registers listeners on the shared GoogleBillingUtil and builds it. Those listeners load
 * store prices into the sticker, brush, background and frame types, and record a remove-ads
 * purchase in the ISBUY_AD shared setting. checkLocalAd reads that setting to hide or show and
 * animate the gift balloon. Gallery entries are gated by the storage permission, whose result
 * arrives in onRequestPermissionsResult. A Google sign-in result returned to onActivityResult is
 * reported to a server by sendinfo.
 */
package photoeditor.photocollage.youcollage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import beshield.github.com.base_libs.Utils.UtilsShared;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.liuzhuang.library.activity.AdSnowActivity;
import com.android.liuzhuang.library.snowingview.widgets.SnowingView;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.socks.library.KLog;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import mobi.alriro.common.Admanger.Ad_IntoEditManager;
import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.common.activity.SetingActivity;
import mobi.alriro.common.activity.testActivity;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.shop.HomerecAdapter;
import mobi.alriro.common.shop.ShopActivity;
import mobi.alriro.common.utils.AdshowHelp;
import mobi.alriro.common.widget.frame.FrameViewNew;
import mobi.alriro.common.widget.newbgview.BgImageManagernew;
import mobi.alriro.common.widget.newbgview.BgResType;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.packages.OtherAppPackages;
import mobi.alriro.lib.view.image.ScrollingImageView;
import mobi.alriro.newsticker.AdManager.KeyManager;
import mobi.alriro.newsticker.activity.adapter.BannerBean;
import mobi.alriro.newsticker.bill.GoogleBillingUtil;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.newsticker.util.ClickStyle;

public class YouHomeActivity extends FragmentActivityTemplate {

    /**
     * Request code shared by requestPermission and onRequestPermissionsResult to match the storage
     * permission reply.
     */
    public final static int EXTERNAL_STORAGE_REQ_CODE = 10;

    /**
     * Request code checked in onActivityResult to route a returned intent to the Google sign-in
     * handler.
     */
    public static final int Getgoogleinfo = 3;

    private ImageView editoriv;
    private ImageView freeiv;
    private ImageView collageiv;
    private ImageView followiv;
    private View collagerl;
    private View editorrl;
    private View freerl;
    private View followrl;
    private ImageView shop;
    private ImageView pro;

    private boolean fileMenu;
    private ImageView home_bg;
    private ImageView btn_home_setting;

    private FrameLayout ad_View;

    private int shopHomeVersion;
    private int shopStickerVersion;

    private int framer_version;

    private RecyclerView myrec;
    private HomerecAdapter adapter;
    private static List<BannerBean> beans;

    public static NativeAd nativeAdFacebook;
    private NativeAdLayout nativeAdLayout;
    private ImageView nativeAdIcon;

    public static AdLoader.Builder builder;
    public static boolean showFacebook = true;

    private SnowingView snowview;
    /**
     * Request code for the gift-ad screen, so that its return in onActivityResult stops the snow
     * started when the balloon was tapped.
     */
    private final int openad = 111;

    private RelativeLayout root;

    /**
     * Appended as-is as the Productlist query value in sendinfo; it starts empty.
     */
    String queryPurchases = "";

    private ImageView ad_balloon;

    private ImageView homelogo;
    private String intentFlag;

    private int vibrantColor;

public static int vibrantColor1;

    /**
     * Counts back-key presses for onKeyDown: the first press only shows a toast and any later
     * press finishes the activity.
     */
    private int sum = 0;

    float xiantop = 0;

    TextView collagetv;
    TextView freetv;
    TextView editortv;
    TextView follow;
    View opentest;
    View xian;
    /**
     * Sets up crash reporting before the layout is inflated and stores the launch action, because
     * iniActivity reads intentFlag. It then binds the views, records whether a Play Store package
     * is installed, hides the test entry and starts polling for the Google service connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.youcollage_activity_main);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP ) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        intentFlag = getIntent().getAction();
        Firebase.setFirebaseAnalytics(FirebaseAnalytics.getInstance(this));
        iniActivity();

        isInstallGooglePlay();
        findViewById(R.id.opentest).setVisibility(View.GONE);
        initConnect();

        Ad_IntoEditManager.destory();
        BgResType.YouCollage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gift-ad screen was opened with startActivityForResult(openad) after
        // snowview.startFall, so the snow effect is stopped whatever result comes back.
        if (requestCode == openad) {
            snowview.stopFall();
        }  else if (requestCode == Getgoogleinfo) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE:
                // An empty result array means the request was interrupted. Both that case and a
                // denial close the home screen, so no gallery entry runs without storage access; a
                // grant writes the system-info header to the crash log.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                } else {
                    initCrashLog();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Looks up the views and attaches a click handler to each tile. Every tile except follow and
     * the test entry also gets the spring click style. The ACTION_VIEW shortcut is checked here,
     * so it runs during onCreate.
     */
    private void iniActivity() {
        opentest= findViewById(R.id.opentest);
        collageiv = findViewById(R.id.collageiv);
        followiv = findViewById(R.id.followiv);
        editoriv = findViewById(R.id.editoriv);
        freeiv = findViewById(R.id.freeiv);
        collagerl = findViewById(R.id.collagerl);
        followrl = findViewById(R.id.followrl);
        editorrl = findViewById(R.id.editorrl);
        freerl = findViewById(R.id.freerl);
        home_bg = findViewById(R.id.home_bg);
        snowview = findViewById(R.id.snowview);
        // Snow is set to 40 flakes but stopped at once; it only falls while the gift-ad screen is
        // open.
        snowview.setDEFAULT_SNOWFLAKE_COUNT(40);
        snowview.stopFall();
        collagerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencollage();
                CrashUtils.setLog("Home - click collage");
            }
        });
        ClickStyle.setClickSpringQuick(collagerl, this.getApplicationContext());
        freerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencollagefordiy();
                CrashUtils.setLog("Home - click diy");
            }
        });
        ClickStyle.setClickSpringQuick(freerl, this.getApplicationContext());
        followrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Instagram URL is chosen off the main thread by checking whether
                // getIsWhichApp returns "YouCollage", and the intent is started from that thread.
                new Thread() {
                    public void run() {
                        super.run();
                        String url;
                        if(FotoCollageApplication.getIsWhichApp().equals("YouCollage"))
                            url="http://instagram.com/_u/you.collage";
                        else
                            url="http://instagram.com/_u/foto._.collage";
                        toFacebookOrInstagram(url, OtherAppPackages.instagramPackage);
                    }
                }.start();
            }
        });
        ClickStyle.setClickSpringQuick(followrl, this.getApplicationContext());
        editorrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openonepic();
                CrashUtils.setLog("Home - click pic");
            }
        });
        ClickStyle.setClickSpringQuick(editorrl, this.getApplicationContext());
        homelogo = findViewById(R.id.homelogo);
        root = findViewById(R.id.root);

        ad_balloon = findViewById(R.id.ad_balloon);
        bgImage = findViewById(R.id.bg_image);
        ad_balloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Answers.getInstance().logCustom(new CustomEvent("AD DETAIL").putCustomAttribute("ADCLICK","gift"));
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The gift screen receives two values from KeyManager and a colour string that
                // starts with a zero alpha byte, which is fully transparent in Android's #AARRGGBB
                // form.
                Intent i = new Intent(getApplicationContext(), AdSnowActivity.class);
                i.putExtra(AdSnowActivity.appkey, KeyManager.getmanager().getvalue("Appkey"));
                i.putExtra(AdSnowActivity.adkey, KeyManager.getmanager().getvalue("giftkey"));
                i.putExtra(AdSnowActivity.color_2, "#00ffffff");

                snowview.startFall();
                startActivityForResult(i, openad);
                overridePendingTransition(R.anim.alp_in, R.anim.alp_out);
            }
        });
        btn_home_setting = findViewById(R.id.btn_home_setting);
        findViewById(R.id.setting_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFirst("setting", "tip");
                Intent intent = new Intent(YouHomeActivity.this, SetingActivity.class);
                startActivity(intent);
                CrashUtils.setLog("Home - click setting");
            }
        });

        shop = findViewById(R.id.shop);
        findViewById(R.id.shop_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YouHomeActivity.this, ShopActivity.class);
                startActivity(intent);
            }
        });
        pro = findViewById(R.id.pro);
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payforad();
            }
        });
        // When the app is opened with a VIEW action and storage is already granted, the home
        // screen skips itself: it opens the gallery with start key 1 and finishes. If storage is
        // not granted, requestPermission has started a request and the home screen stays.
        if (requestPermission() && Intent.ACTION_VIEW.equals(intentFlag)){
            Intent intent = new Intent(this,GalleryActivity.class);
            intent.putExtra("start_activity_key",1);
            startActivity(intent);
            finish();
        }
        opentest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YouHomeActivity.this, testActivity.class);
                startActivity(intent);
            }
        });
        // Reads the size282 dimension in pixels, as resolved for the current density.
        xiantop = getResources().getDimension(R.dimen.size282);
    }

    /**
     * Starts the in-app purchase for the ad key only when the billing client reports ready;
     * otherwise it shows an error toast. The click is logged to Answers either way, and any
     * logging exception is caught so the tap never crashes.
     */
    private void payforad() {
        if (googleBillingUtil.isReady()) {
            googleBillingUtil.purchaseInApp(this, AdshowHelp.getAdkey());
        } else {
            Toast.makeText(this, R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
        }
        try{
            Answers.getInstance().logCustom(new CustomEvent("Share")
                    .putCustomAttribute("click Remove ad", "click Remove ad"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the balloon from the stored purchase flag on every resume and creates the
     * background image manager singleton on a worker thread, keeping that work off the UI thread.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkLocalAd();
        new Thread(){
            public void run() {
                super.run();
                BgImageManagernew.getInstance(getApplicationContext());
            }
        }.start();
    }


    /**
     * Clears the gallery's static URI list so a new gallery visit starts with no selection, loads
     * the sticker key map on a worker thread, reloads the tile images and re-registers the billing
     * listeners. Snow is stopped here too, in case the activity returns without passing through
     * onActivityResult.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GalleryActivity.uriList.clear();
        new Thread() {
            public void run() {
                super.run();
                StickerRes.setKeymap(FotoCollageApplication.context);
            }
        }.start();
        sethomebc();

        bygoogle();
        snowview.stopFall();
        // follow doubles as a first-run marker: the four labels are looked up and given the app
        // font only once, while their text is set again on every start.
        if(follow==null) {
            collagetv= findViewById(R.id.collagetv);
            collagetv.setTypeface(FotoCollageApplication.TextFont);
            freetv= findViewById(R.id.freetv);
            freetv.setTypeface(FotoCollageApplication.TextFont);
            editortv= findViewById(R.id.editortv);
            editortv.setTypeface(FotoCollageApplication.TextFont);
            follow= findViewById(R.id.follow);
            follow.setTypeface(FotoCollageApplication.TextFont);
        }
        collagetv.setText(R.string.home_collage);
        freetv.setText(R.string.home_freestyle);
        editortv.setText(R.string.home_editor);
        follow.setText(R.string.home_follow);

    }


    /**
     * Stops the balloon animation while the screen is hidden; sethomebc restarts it on the next
     * onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(giftdrawable!=null){
            giftdrawable.stop();
        }
    }

    private ImageView iv;

    /**
     * Recycles the balloon image and drops every pending handler post, which includes delayed
     * toasts and the initConnect poll. It then unregisters the three listeners from the billing
     * singleton, because those anonymous listeners hold this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapUtil.RecycleImageView(ad_balloon);
        ad_balloon = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        GoogleBillingUtil.getInstance().setOnQueryFinishedListener(null)
                .setOnStartSetupFinishedListener(null).setOnPurchaseFinishedListener(null);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /**
     * Returning false for the back key keeps the default back handling from finishing the activity
     * on the first press. For example, sum becomes 1 on the first press and a toast is shown; it
     * becomes 2 on the next press and the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sum++;
            if(sum==1){
                Toast.makeText(this, R.string.home_back_first,Toast.LENGTH_SHORT).show();
                CrashUtils.setLog("exit 1");
            }else{
                CrashUtils.setLog("exit 2");
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    AnimationDrawable giftdrawable;
    private ScrollingImageView bgImage;

    /**
     * 进入编辑照片
     */
    private void openonepic() {
        // Opens the gallery with start key 3 and the one-picture flag, then closes the home
        // screen. Unlike the two collage entries, it does not call requestPermission first.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("start_activity_key", 3);
        intent.putExtra(FotoCollageApplication.isOnepic, true);
        startActivity(intent);
        CrashUtils.setLog("GalleryActivity");
        setfabric("openonepic");
        finish();
    }

    /**
     * 进入拼图
     */
    private void opencollage() {
        // When the permission is missing, the tap only starts the request; the user has to tap
        // again after granting it.
        if (requestPermission()) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("start_activity_key", 1);
            startActivity(intent);
            CrashUtils.setLog("GalleryActivity");
            setfabric("opencollage");
            finish();
        }
    }
    /**
     * 进入自由拼图
     */
    private void opencollagefordiy() {
        if (requestPermission()) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("start_activity_key", 1);
            // Passes one less than diynum as the selection limit; for example, a diynum of 10 lets
            // the gallery select 9 pictures.
            intent.putExtra("max_select_pic_key", FotoCollageApplication.diynum - 1);
            intent.putExtra(FotoCollageApplication.isdiy, true);
            startActivity(intent);
            CrashUtils.setLog("GalleryActivity");
            setfabric("opendiy");
            finish();
        }
    }

    /**
     * 请求SDcard权限
     */
    public boolean requestPermission() {
        // Returns true only when the write permission is already held. Otherwise both branches
        // send the same request and return false, so every caller does nothing until a later call
        // finds the permission granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQ_CODE
                );
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQ_CODE
                );
            }
            return false;
        }
        return true;
    }

    /**
     * 设置首页图片
     */
    private void sethomebc() {
        // dpsize is truncated to an int before scaling, so 2.75 becomes 2 and the setting icon is
        // requested at 40 by 40 pixels instead of 55 by 55. Glide decodes each drawable at these
        // fixed sizes rather than at full resolution.
        int size = (int) FotoCollageApplication.dpsize;
        Glide.with(this).load(R.drawable.setting).override(size * 20, size * 20).into(btn_home_setting);
        Glide.with(this).load(R.drawable.logo).override(size * 150, size * 66).into(homelogo);
        Glide.with(this).load(R.drawable.shop).override(size * 32, size * 26).into(shop);
        Glide.with(this).load(R.drawable.collage).override(size * 140, size * 100).into(collageiv);
        Glide.with(this).load(R.drawable.freestyle).override(size * 140, size * 100).into(freeiv);
        Glide.with(this).load(R.drawable.editor).override(size * 140, size * 100).into(editoriv);
        Glide.with(this).load(R.drawable.follow).override(size * 140, size * 100).into(followiv);
        Glide.with(this).load(R.drawable.bg).into(home_bg);

        // giftdrawable is set only by checkLocalAd, so the animation restarts here only once the
        // balloon has been shown before.
        if(giftdrawable!=null)
            giftdrawable.start();
    }


    /**
     * ISBUY_AD false means ads are still shown: the balloon is made visible and its drawable,
     * which must be an AnimationDrawable, is started and set to loop. The drawable is kept in
     * giftdrawable so onStop and sethomebc can stop and restart it. Both branches skip the work
     * once onDestroy has set ad_balloon to null.
     */
    private void checkLocalAd() {
        if (UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false)) {
            if (ad_balloon != null) {
                ad_balloon.setVisibility(View.GONE);
            }
        } else if(ad_balloon != null){
            ad_balloon.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = giftdrawable = (AnimationDrawable) ad_balloon.getDrawable();
            drawable.start();
            drawable.setOneShot(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.gc();
        System.runFinalization();
    }


    /**
     * Sends the home-screen choice under the "homepage" key to Firebase Analytics, when Firebase
     * holds an instance, and to Answers. Exceptions are caught so analytics can never block
     * navigation.
     */
    private void setfabric(String event) {
        try {
            FirebaseAnalytics firebaseAnalytics = Firebase.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("homepage", event);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(Firebase
                        .FIREBASE_CLICK_OPTIONS, bundle);
            }
            Answers.getInstance().logCustom(new CustomEvent("Homepage")
                    .putCustomAttribute("Homepage",event));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private GoogleBillingUtil googleBillingUtil;

    private GoogleBillingUtil.OnQueryFinishedListener mOnQueryFinishedListener;
    private GoogleBillingUtil.OnStartSetupFinishedListener mOnStartSetupFinishedListener;
    private GoogleBillingUtil.OnPurchaseFinishedListener mOnPurchaseFinishedListener = null;

    /**
     * The three listeners are created once per activity and reused on later starts, and are
     * re-registered on the singleton each time before build.
     */
    private void bygoogle() {
        if (mOnQueryFinishedListener == null) {
            mOnQueryFinishedListener = new GoogleBillingUtil.OnQueryFinishedListener() {
                @Override
                public void onQuerySuccess(String itemType, List<SkuDetails> skuDetails) {
                    // Each returned SKU is matched against every purchasable type. A SKU
                    // containing "frame" has its price stored in FrameViewNew.priceList; a
                    // sticker, brush or background whose buy flag is set and whose buy key equals
                    // the SKU takes its price.
                    for (SkuDetails sd : skuDetails) {
                        if(sd.getSku().contains("frame")){
                            FrameViewNew.priceList.put(sd.getSku(),sd.getPrice());
                        }

                        for(StickerTypeEnum s: StickerTypeEnum.values()){
                            if(s.isIsbuy()&&s.getBuykey().equals(sd.getSku())){
                                s.setPrice(sd.getPrice());
                            }
                            // This check sits inside the sticker loop, so a matching ad SKU writes
                            // the same remove-ads price once for each StickerTypeEnum value.
                            if(AdshowHelp.getAdkey().equals(sd.getSku())){
                                FotoCollageApplication.remove_ads_price = sd.getPrice();
                            }
                        }
                        for(BrushTypeEnum s: BrushTypeEnum.values()){
                            if(s.isIsbuy()&&s.getBuykey().equals(sd.getSku())){
                                s.setPrice(sd.getPrice());
                            }
                        }
                        for(BgResType s: BgResType.values()){
                            if(s.isBuy()&&s.getBuyKey().equals(sd.getSku())){
                                s.setPrice(sd.getPrice());
                            }
                        }
                    }
                }

                @Override
                public void onQueryFail(int responseCode) {
                    KLog.e("QueryFail responseCode=======" + responseCode);
                    // On a failed or erroring query, the balloon is refreshed from the stored
                    // flag, since no fresh purchase data arrived.
                    checkLocalAd();
                }

                @Override
                public void onQueryError() {
                    checkLocalAd();
                }
            };
        }

        if (mOnStartSetupFinishedListener == null) {
            mOnStartSetupFinishedListener = new GoogleBillingUtil.OnStartSetupFinishedListener() {
                @Override
                public void onSetupSuccess() {
                    //查询已购买商品列表
                    List<Purchase> purchaseList = googleBillingUtil.queryPurchasesInApp();
                    boolean ishidead = AdshowHelp.ishidead(purchaseList);
                    KLog.e("启动 google " );
                    StickerBuyHelp.ishidead(purchaseList,FotoCollageApplication.context);
                    if (ishidead) {
                        UtilsShared.setBoolean(getBaseContext(), UtilsShared.SettingField.ISBUY_AD, true);
                        checkLocalAd();
                    }
                    googleBillingUtil.queryInventoryInApp();
                }

                @Override
                public void onSetupFail(int responseCode) {
                    checkLocalAd();
                }

                @Override
                public void onSetupError() {
                    KLog.e("SetupError");
                    checkLocalAd();
                }
            };
        }

        if (mOnPurchaseFinishedListener == null) {
            mOnPurchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseSuccess(List<Purchase> purchaseList) {
                    KLog.e("PurchaseSuccess");
                    AdshowHelp.ishidead(purchaseList);
                    UtilsShared.setBoolean(getBaseContext(), UtilsShared.SettingField.ISBUY_AD, true);
                    dotoast(R.string.forgooglebuyok);
                    checkLocalAd();
                }

                @Override
                public void onPurchaseFail(int responseCode) {
                    KLog.e("PurchaseFail" + responseCode);
                    // Response codes not listed here finish without a toast.
                    switch (responseCode) {
                        case 7: // item already owned
                            dotoast(R.string.forgooglebuy_item_already_owned);
                            break;
                        case 3: // billing unavailable
                            dotoast(R.string.forgooglebuy_billing_unavailable);
                            break;
                        case 4: // item unavailable
                            dotoast(R.string.forgooglebuy_item_unavailable);
                            break;
                        case 5: // developer error
                            dotoast(R.string.forgooglebuy_developer_error);
                            break;
                    }
                }

                @Override
                public void onPurchaseError() {
                    KLog.e("PurchaseError");
                    dotoast(R.string.forgoogleerrortoast);
                }
            };
        }

        // build receives the application context rather than the activity.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setOnQueryFinishedListener(mOnQueryFinishedListener)
                .setOnStartSetupFinishedListener(mOnStartSetupFinishedListener)
                .setOnPurchaseFinishedListener(mOnPurchaseFinishedListener)
                .build(getApplicationContext());

        // Owned purchases are also checked straight after build, so ads are hidden and sticker
        // purchases applied without waiting for setup to report success.
        if (AdshowHelp.ishidead(googleBillingUtil.queryPurchasesInApp())) {
            UtilsShared.setBoolean(this, UtilsShared.SettingField.ISBUY_AD, true);
            checkLocalAd();
        }
        StickerBuyHelp.ishidead(googleBillingUtil.queryPurchasesInApp(), FotoCollageApplication.context);
    }

    /**
     * Sent as the HasConnect value in sendinfo; it starts at -111.
     */
    int HasConnect = -111;
    private Handler handler = new Handler();
    /**
     * Shows the toast one second later through the handler, using the application context so it
     * still displays after the activity has finished. Any exception from Toast is caught and
     * printed.
     */
    private void dotoast(final int toast) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(FotoCollageApplication.context, toast, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },1000);

    }

    private static final String GooglePlayStorePackageNameOld = "com.google.market";
    private static final String GooglePlayStorePackageNameNew = "com.android.vending";

    /**
     * Scans every installed package, uninstalled ones with kept data included, for either store
     * package name. The flag is only ever set to true here, so a device without either package
     * keeps its earlier stored value.
     */
    void isInstallGooglePlay() {
        PackageManager pm = getApplication().getPackageManager();
        List<PackageInfo> packageInstalled = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo p : packageInstalled) {
            if (p.packageName.equals(GooglePlayStorePackageNameOld) || p.packageName.equals(GooglePlayStorePackageNameNew)) {
                UtilsShared.setBoolean(this, UtilsShared.SettingField.ISINSTALLGOOGLPLAY, true);
                break;
            }
        }
    }


    /**
     * Tries the URL in the given app first. If starting the activity throws, for example because
     * the app is not installed, it opens the same URL with any handler, and a toast is scheduled
     * if that also fails. It runs on the follow tile's worker thread, which is why the toast goes
     * through the handler.
     */
    private void toFacebookOrInstagram(String url, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                dotoast(R.string.errortoast);
            }
        }
    }

    /**
     * Polls once per second until GoogleServiceUtils.initConnect is true, then refreshes the
     * banner adapter if one exists. The poll stops when onDestroy clears the handler's messages.
     */
    private void initConnect(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GoogleServiceUtils.initConnect) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    initConnect();
                }

            }
        },1000);
    }


    /**
     * Reads the account from the finished sign-in task. On failure the status code is logged and
     * the literal string "null" is sent in place of all three values, so the server still receives
     * a report.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            sendinfo(account.getId(), account.getEmail(), account.getDisplayName());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            KLog.e("signInResult:failed code=" + e.getStatusCode());
            sendinfo("null", "null", "null");
        }
    }

    // URL-encodes a query parameter value; null becomes "null"
    private static String encodeParam(String value) {
        // If encoding throws, the unencoded text is returned instead, so the parameter is still
        // sent.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    /**
     * Builds a GET URL from the purchaseinfo.server system property, or from the built-in default
     * when the property is unset. ID, EMAIL and DisplayName are URL-encoded, so a name "A B" is
     * sent as "A+B". Productlist, HasConnect and the messaging token are appended unencoded.
     */
    private void sendinfo(String id, String email, String displayName) {
        String uuid = FirebaseInstanceId.getInstance().getToken();
        StringBuilder builder = new StringBuilder();
        builder.append(System.getProperty("purchaseinfo.server", "http://203.0.113.10:8080") + "/youplus/squarequick/" + "PurchaseInfo");
        builder.append("?ID=" + encodeParam(id));
        builder.append("&EMAIL=" + encodeParam(email));
        builder.append("&DisplayName=" + encodeParam(displayName));
        builder.append("&Productlist=" + queryPurchases);
        builder.append("&IsADShow=");
        // IsADShow is -1 while ads are still shown (ISBUY_AD false) and 1 after ads are bought.
        if (!UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false)) {
            builder.append(-1);
        } else {
            builder.append(1);
        }
        builder.append("&HasConnect=" + HasConnect);
        builder.append("&UUID=" + uuid);
        final String myurl = builder.toString();
        builder.setLength(0);
        // The request runs on a new thread with 5-second connect and read timeouts. The response
        // lines are joined without separators and logged, any failure is only printed, and the
        // connection is always disconnected in finally.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(myurl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    KLog.e(builder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();

    }

    /**
     * Starts a new block in the crash log and writes the app version, device model, SDK level,
     * screen size in pixels and locale country. It then logs whether ads have been bought. A
     * failed version lookup leaves the version empty instead of aborting the log.
     */
    private void initCrashLog() {
        try {
            CrashUtils.setNewline();
            String _appVersion = "";
            try {
                _appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();

            }
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            String language = getResources().getConfiguration().locale.getCountry();
            CrashUtils.setLog("SystemInfo(" + "App Version " + _appVersion + "," + "Model " + android.os.Build.MODEL
                    + "," + "OS " + Build.VERSION.SDK_INT + "," + "Screen " + width + "*"
                    + height + "," + "language " + language + "）");
            CrashUtils.setLog("Start Apk - " + "ISBUY_AD " + UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
