package com.google.android.gms.ads;

/**
 * Stand-in for the Google ad SDK's AdLoader, an ad service not rebuilt here: types only.
 */
public class AdLoader {

    public static class Builder {
    }
}
