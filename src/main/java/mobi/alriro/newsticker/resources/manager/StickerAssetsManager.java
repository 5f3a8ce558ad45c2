package mobi.alriro.newsticker.resources.manager;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.StickerTypeEnum;

/**
 * The items of one sticker group: the files of its asset folder. A group with no folder has none.
 */
public class StickerAssetsManager {

    private final List<StickerRes> resList = new ArrayList<>();

    public StickerAssetsManager(Context context, StickerTypeEnum typeEnum) {
        String folder = typeEnum.name().toLowerCase(Locale.US);
        try {
            for (String file : context.getAssets().list(folder)) {
                resList.add(new StickerRes(context, folder + "/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return resList.size();
    }

    public StickerRes getRes(int index) {
        return resList.get(index);
    }
}
