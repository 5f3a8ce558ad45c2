package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's NativeAdLayout, an ad service not rebuilt here: a type only.
 */
public class NativeAdLayout {
}
