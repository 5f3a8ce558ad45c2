package mobi.alriro.newsticker.bill;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.type.StickerTypeEnum;

/**
 * Unlocks the sticker and brush groups that were bought.
 */
public class StickerBuyHelp {

    /** Preferences holding true under the buy key of each group bought. */
    public static final String PREFS = "sticker_buy";

    public static void ishidead(List<Purchase> purchases, Context context) {
        if (purchases == null) {
            return;
        }
        Set<String> paidKeys = paidKeys();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Purchase purchase : purchases) {
            if (paidKeys.contains(purchase.getSku())) {
                editor.putBoolean(purchase.getSku(), true);
            }
        }
        editor.apply();
    }

    /**
     * The buy keys of the paid sticker and brush groups.
     */
    static Set<String> paidKeys() {
        Set<String> keys = new HashSet<>();
        for (StickerTypeEnum type : StickerTypeEnum.values()) {
            if (type.isIsbuy()) {
                keys.add(type.getBuykey());
            }
        }
        for (BrushTypeEnum type : BrushTypeEnum.values()) {
            if (type.isIsbuy()) {
                keys.add(type.getBuykey());
            }
        }
        return keys;
    }
}
