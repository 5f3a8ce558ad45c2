package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's NativeAd, an ad service not rebuilt here: a type only.
 */
public class NativeAd {
}
