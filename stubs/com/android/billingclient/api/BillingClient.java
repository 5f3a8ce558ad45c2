package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play billing client, a store service not rebuilt here. It reaches no store and
 * answers unpaid: it sells nothing and nothing is bought. Only a test's own call adds a product
 * (addProduct), an owned purchase (addPurchase) or the user's answer to a purchase
 * (answerPurchase). Answers come on the main thread, as the real client's do.
 */
public class BillingClient {

    public static final String INAPP = "inapp";
    public static final int OK = 0;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ITEM_ALREADY_OWNED = 7;

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static BillingClient current;

    private final PurchasesListener listener;
    private boolean ready;
    private String pendingSku;

    public BillingClient(Context context, PurchasesListener listener) {
        this.listener = listener;
        current = this;
    }

    /** Test call: the store sells sku at price. */
    public static void addProduct(String sku, String price) {
        products.put(sku, new SkuDetails(sku, price));
    }

    /** Test call: sku is owned already. */
    public static void addPurchase(String sku) {
        purchases.add(new Purchase(sku));
    }

    /** Test call: the user answers the open purchase with responseCode; OK buys the item. */
    public static void answerPurchase(int responseCode) {
        List<Purchase> bought = null;
        if (responseCode == OK) {
            bought = new ArrayList<>();
            bought.add(new Purchase(current.pendingSku));
            purchases.addAll(bought);
        }
        current.pendingSku = null;
        current.listener.onPurchasesUpdated(responseCode, bought);
    }

    /** Test call: forgets products and purchases and drops the connection. */
    public static void reset() {
        products.clear();
        purchases.clear();
        if (current != null) {
            current.ready = false;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final StateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(OK);
            }
        });
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    public void querySkuDetailsAsync(List<String> skus, final SkuDetailsListener detailsListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            if (products.containsKey(sku)) {
                found.add(products.get(sku));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(OK, found);
            }
        });
    }

    /**
     * Opens the purchase of sku. An unknown or owned item is refused at once; otherwise the
     * purchase waits for the user, who cannot pay here.
     */
    public void launchBillingFlow(Activity activity, final String sku) {
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(sku)) {
                answer(ITEM_ALREADY_OWNED);
                return;
            }
        }
        if (!products.containsKey(sku)) {
            answer(ITEM_UNAVAILABLE);
            return;
        }
        pendingSku = sku;
    }

    private void answer(final int responseCode) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(responseCode, null);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface PurchasesListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface SkuDetailsListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetails);
    }
}
