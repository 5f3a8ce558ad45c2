package mobi.alriro.common.widget.newbgview;

/**
 * Background groups of the editor; a group with a buy key is sold in the store.
 */
public enum BgResType {
    COLOR(null),
    GRADIENT("bg_gradient");

    private final String buyKey;
    private boolean isBuy;
    private String price;

    BgResType(String buyKey) {
        this.buyKey = buyKey;
    }

    /**
     * Sets the groups up for this app: every group with a buy key is to be bought.
     */
    public static void YouCollage() {
        for (BgResType type : values()) {
            type.isBuy = type.buyKey != null;
        }
    }

    public boolean isBuy() {
        return isBuy;
    }

    public String getBuyKey() {
        return buyKey;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
