package mobi.alriro.newsticker.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.newsticker.resources.manager.StickerAssetsManager;
import mobi.alriro.newsticker.type.StickerTypeEnum;

/**
 * State shared by the sticker screens.
 */
public class StickerForNew {

    /** The sticker screen, while it is open. */
    public static Context context;

    private static List<boolean[]> clickFlag;

    /**
     * One boolean[] per sticker group, in StickerTypeEnum order, with a flag for each item of the
     * group.
     */
    public static List<boolean[]> getClickFlag() {
        if (clickFlag == null) {
            clickFlag = new ArrayList<>();
            for (StickerTypeEnum type : StickerTypeEnum.values()) {
                clickFlag.add(new boolean[new StickerAssetsManager(FotoCollageApplication.context, type).getCount()]);
            }
        }
        return clickFlag;
    }
}
