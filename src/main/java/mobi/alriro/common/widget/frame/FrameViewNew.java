package mobi.alriro.common.widget.frame;

import java.util.HashMap;
import java.util.Map;

/**
 * The frame screen's store data.
 */
public class FrameViewNew {

    /** Store price of each frame product, by product id. */
    public static Map<String, String> priceList = new HashMap<>();
}
