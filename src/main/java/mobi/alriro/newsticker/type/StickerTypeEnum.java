package mobi.alriro.newsticker.type;

import mobi.alriro.newsticker.resources.manager.StickerAssetsManager;

/**
 * Sticker groups; a group with isbuy set is sold in the store under its buy key. The items of a
 * group are the files of its asset folder, the group's name in lower case.
 */
public enum StickerTypeEnum {
    RANDOMBG(false, null),
    HISTORY(false, null),
    EMOJI(true, "sticker_emoji");

    private final boolean isbuy;
    private final String buykey;
    private String price;
    private StickerAssetsManager stickerAssetsManager;

    StickerTypeEnum(boolean isbuy, String buykey) {
        this.isbuy = isbuy;
        this.buykey = buykey;
    }

    public boolean isIsbuy() {
        return isbuy;
    }

    public String getBuykey() {
        return buykey;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public StickerAssetsManager getStickerAssetsManager() {
        return stickerAssetsManager;
    }

    public void setStickerAssetsManager(StickerAssetsManager stickerAssetsManager) {
        this.stickerAssetsManager = stickerAssetsManager;
    }
}
