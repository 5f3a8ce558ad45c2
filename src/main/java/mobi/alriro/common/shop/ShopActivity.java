package mobi.alriro.common.shop;

import android.app.Activity;

/**
 * Screen the home screen opens; its content is not part of this program.
 */
public class ShopActivity extends Activity {
}
