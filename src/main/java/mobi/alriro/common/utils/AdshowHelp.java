package mobi.alriro.common.utils;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The remove-ads product of the store.
 */
public class AdshowHelp {

    public static String getAdkey() {
        return "remove_ads";
    }

    /**
     * True when the purchases hold the remove-ads product, so the ads are to be hidden.
     */
    public static boolean ishidead(List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (getAdkey().equals(purchase.getSku())) {
                    return true;
                }
            }
        }
        return false;
    }
}
