package mobi.alriro.common.activity;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen the home screen opens; its content is not part of this program.
 */
public class GalleryActivity extends Activity {

    /** Pictures chosen for the next collage; the home screen clears it on start. */
    public static List<Uri> uriList = new ArrayList<>();
}
