package mobi.alriro.lib.packages;

/**
 * Package names of other apps this app opens.
 */
public class OtherAppPackages {

    public static final String instagramPackage = "com.instagram.android";
}
