package com.android.liuzhuang.library.activity;

import android.app.Activity;

/**
 * Stand-in for the snowing-view library's gift ad screen, an ad service not rebuilt here: a
 * plain screen with no ad, closed with back.
 */
public class AdSnowActivity extends Activity {

    public static final String appkey = "appkey";
    public static final String adkey = "adkey";
    public static final String color_2 = "color_2";
}
