/*
 * Wraps one shared BillingClient: build creates the client and starts its connection, and the
 * later calls act only while isReady holds. Answers arrive asynchronously through three listener
 * fields, one per kind of answer. Each setter replaces its field, so only the latest listener of
 * each kind hears anything, and a null listener silences that kind. The setters return this, so
 * they can be chained before build. queryInventoryInApp builds its product id list from the
 * remove-ads key, the paid sticker and brush groups, the buyable background groups and the frame
 * groups.
 */
package mobi.alriro.newsticker.bill;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.utils.AdshowHelp;
import mobi.alriro.common.widget.frame.FrameManager;
import mobi.alriro.common.widget.newbgview.BgResType;

/**
 * The app's one link to the store's billing client: connects, lists what was bought, asks the
 * prices of the app's products and buys one, telling the listeners set last.
 */
public class GoogleBillingUtil {

    /**
     * Made on the first getInstance call and shared from then on.
     */
    private static GoogleBillingUtil instance;

    private BillingClient billingClient;
    private OnQueryFinishedListener onQueryFinishedListener;
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;

    public static synchronized GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        onQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    /**
     * Connects to the store unless already connected; the setup listener hears the answer.
     */
    public GoogleBillingUtil build(Context context) {
        // The client and its purchase callback are made once; later build calls reuse them, so the
        // Context passed first is the one kept.
        if (billingClient == null) {
            billingClient = new BillingClient(context, new BillingClient.PurchasesListener() {
                @Override
                public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                    // The field is read when the store answers, so the listener set at that moment
                    // hears the result, not the one set when build ran.
                    if (onPurchaseFinishedListener == null) {
                        return;
                    }
                    if (responseCode == BillingClient.OK) {
                        onPurchaseFinishedListener.onPurchaseSuccess(purchases);
                    } else {
                        onPurchaseFinishedListener.onPurchaseFail(responseCode);
                    }
                }
            });
        }
        // Connects only when the client is not ready, so calling build again after the connection
        // is lost starts a new one.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClient.StateListener() {
                @Override
                public void onBillingSetupFinished(int responseCode) {
                    if (onStartSetupFinishedListener == null) {
                        return;
                    }
                    // OK means success, a negative code is reported as an error without a code,
                    // and any other code is reported as a failure with it.
                    if (responseCode == BillingClient.OK) {
                        onStartSetupFinishedListener.onSetupSuccess();
                    } else if (responseCode < 0) {
                        onStartSetupFinishedListener.onSetupError();
                    } else {
                        onStartSetupFinishedListener.onSetupFail(responseCode);
                    }
                }
            });
        }
        return this;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * The in-app products bought, or null while the store is not connected.
     */
    public List<Purchase> queryPurchasesInApp() {
        // Null means not connected, which differs from an empty list of purchases.
        return isReady() ? billingClient.queryPurchases() : null;
    }

    /**
     * Asks the prices of the app's products: remove-ads, the paid sticker, brush and background
     * groups and the frame groups.
     */
    public void queryInventoryInApp() {
        // Without a connection nothing is asked and no listener is told.
        if (!isReady()) {
            return;
        }
        // Ids are gathered in this order; a duplicate is skipped only among the frame keys,
        // checked against everything added so far.
        List<String> skus = new ArrayList<>();
        skus.add(AdshowHelp.getAdkey());
        skus.addAll(StickerBuyHelp.paidKeys());
        for (BgResType type : BgResType.values()) {
            if (type.isBuy()) {
                skus.add(type.getBuyKey());
            }
        }
        // Copies the logo list into a new list before adding the gala frames, so the manager's own
        // list is not changed.
        List<FrameManager> frames = new ArrayList<>(FrameManager.getManager().getlistlogo());
        frames.addAll(FrameManager.getManager().getlistGala());
        for (FrameManager frame : frames) {
            // Frames without a key are free and are left out; a key shared by several frames is
            // asked only once.
            if (frame.getADKey() != null && !skus.contains(frame.getADKey())) {
                skus.add(frame.getADKey());
            }
        }
        billingClient.querySkuDetailsAsync(skus, new BillingClient.SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetails) {
                if (onQueryFinishedListener == null) {
                    return;
                }
                // A code other than OK goes to onQueryFail, OK with null details to onQueryError;
                // successes are always tagged as in-app.
                if (responseCode != BillingClient.OK) {
                    onQueryFinishedListener.onQueryFail(responseCode);
                } else if (skuDetails == null) {
                    onQueryFinishedListener.onQueryError();
                } else {
                    onQueryFinishedListener.onQuerySuccess(BillingClient.INAPP, skuDetails);
                }
            }
        });
    }

    /**
     * Opens the store's purchase of sku; the purchase listener hears the answer, an error when
     * the store is not connected.
     */
    public void purchaseInApp(Activity activity, String sku) {
        // Without a connection the store is not opened, and onPurchaseError is called instead, if
        // a listener is set.
        if (isReady()) {
            billingClient.launchBillingFlow(activity, sku);
        } else if (onPurchaseFinishedListener != null) {
            onPurchaseFinishedListener.onPurchaseError();
        }
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetails);

        void onQueryFail(int responseCode);

        void onQueryError();
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess(List<Purchase> purchases);

        void onPurchaseFail(int responseCode);

        void onPurchaseError();
    }
}
