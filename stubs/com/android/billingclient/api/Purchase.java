package com.android.billingclient.api;

/**
 * Stand-in for the Play billing client's Purchase: the product bought.
 */
public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
