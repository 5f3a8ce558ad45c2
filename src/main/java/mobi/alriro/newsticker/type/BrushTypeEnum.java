package mobi.alriro.newsticker.type;

/**
 * Brush groups; a group with isbuy set is sold in the store under its buy key.
 */
public enum BrushTypeEnum {
    NORMAL(false, null),
    NEON(true, "brush_neon");

    private final boolean isbuy;
    private final String buykey;
    private String price;

    BrushTypeEnum(boolean isbuy, String buykey) {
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
}
