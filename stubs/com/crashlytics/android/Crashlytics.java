package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit of the Fabric crash-report service, not rebuilt here.
 */
public class Crashlytics {
}
