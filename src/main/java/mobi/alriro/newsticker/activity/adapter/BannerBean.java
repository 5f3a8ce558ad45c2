package mobi.alriro.newsticker.activity.adapter;

/**
 * One banner of the home screen's shop strip, which this program does not show.
 */
public class BannerBean {
}
