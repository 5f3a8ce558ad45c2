package mobi.alriro.common.activity;

import android.app.Activity;

/**
 * Screen the home screen opens; its content is not part of this program.
 */
public class testActivity extends Activity {
}
