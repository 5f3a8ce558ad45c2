/*
 * Shows background images from a sticker asset manager for the given type, marking the one
 * selected item with an overlay. The constructor loads or reuses the manager through
 * notifyStickerType, and each bind reads its image from that manager. A tap on a new item sends
 * the bitmap and a color parsed from the resource's file name field to the listener, logs an
 * analytics event and moves the selection. Every created holder is kept so dispose can release its
 * image, and setSelected toggles a click flag shared through StickerForNew.
 */
package mobi.alriro.common.widget.newrandombg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.resources.manager.StickerAssetsManager;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.newsticker.util.ClickStyle;

public class RandomBgImgAdapter extends RecyclerView.Adapter<RandomBgImgAdapter.ViewHolder> {

    private Context mContext;
    private int selectpos = -1;

    private int oldPos = -1;//最后点击的位置
    private onItemClickListener onItemClickListener;
    private StickerTypeEnum typeEnum;
    private StickerAssetsManager stickerAssetsManager;
    private static ByteArrayOutputStream baos;
    private Bitmap stickerBitmap;


    private int stickerIndex;

    /**
     * Every holder ever created, kept for dispose. The list is only added to and never pruned.
     */
    private List<ViewHolder> holders;
    private int showNumber;


    public RandomBgImgAdapter(Context context, StickerTypeEnum typeEnum) {
        this.mContext = context;
        this.typeEnum = typeEnum;
        holders = new ArrayList<>();

        // stickerIndex is still 0 here, which passes the non-negative check, so the manager is
        // loaded for the given type.
        notifyStickerType(stickerIndex, this.typeEnum);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.newrandomimg_item, parent, false));
        holders.add(viewHolder);
        return viewHolder;
    }

    /**
     * 获取图片宽高
     *
     * @return
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Only the header is read, so no pixel memory is allocated. If the file cannot be decoded,
        // the returned values are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind resets the overlay, so recycled holders do not show the selection of another
        // item.
        if (position == selectpos) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        final StickerRes res = stickerAssetsManager.getRes(position);
        Bitmap bitmap = null;
        // If loading fails, the image view keeps whatever it showed before and the bitmap stays
        // null, so a later tap passes null to the listener.
        try {
            bitmap = res.getStickerBitmap(1);
            holder.item.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Bitmap finalStickerBitmap = bitmap;
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat taps on the last tapped item are ignored. oldPos is updated right after
                // the listener call.
                if (position != oldPos) {

                    //getImageFileName表示主色调
                    onItemClickListener.onClick(finalStickerBitmap, Color.parseColor(res.getImageFileName()));
                    oldPos = position;

                        /*打点*/
                    try {
                        FirebaseAnalytics mFirebaseAnalytics = Firebase.getFirebaseAnalytics();
                        Bundle bundle = new Bundle();
                        // The event value is the name between the first slash and the last dot, so
                        // pattern/12.webp gives 12. A name with no slash keeps everything before
                        // the last dot. A name with no dot throws, which is caught below, so no
                        // event is logged.
                        bundle.putString("pattern", res.getName().substring(res.getName().indexOf("/") + 1, res.getName().lastIndexOf(".")));
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics.logEvent(Firebase.M_RANDOMBG, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    /*打点结束*/
                    setSelectpos(position);
                }

            }
        });
        ClickStyle.setClickSpring(holder.item, mContext);

    }


    /**
     * Returns early for the current position. Otherwise it rebinds the new and previous positions
     * so only one overlay shows.
     */
    public void setSelectpos(int pos) {
        if (selectpos == pos)
            return;
        int old = selectpos;
        this.selectpos = pos;

        notifyItemChanged(selectpos);
        if (old != -1) {
            notifyItemChanged(old);
        }

    }

    @Override
    public int getItemCount() {
        // Delegates to the manager, so notifyStickerType must have set it, which the constructor
        // does.
        return stickerAssetsManager.getCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView item; //图片
        private ImageView selected;//已选中状态
        private ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item_icon);
            selected = itemView.findViewById(R.id.item_selected);
            delete = itemView.findViewById(R.id.item_delete);

        }
    }

    /**
     * Releases the image of every holder this adapter created, whether or not it is still on
     * screen.
     */
    public void dispose() {
        for (ViewHolder viewHolder : holders) {
            BitmapUtil.RecycleImageView(viewHolder.item);
        }
    }

    /**
     * 设置监听事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(RandomBgImgAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置选中状态
     *
     * @param stickerIndex
     * @param itemIndex
     * @param v
     */
    public void setSelected(final int stickerIndex, final int itemIndex, View v) {
        KLog.e(" " + stickerIndex + " " + itemIndex);

        // A negative stickerIndex does nothing. Otherwise the view is shown when the flag was
        // false before the toggle and hidden when it was true. The flag is then flipped, so
        // successive calls alternate.
        if (stickerIndex >= 0) {
            if (!StickerForNew.getClickFlag().get(stickerIndex)[itemIndex]) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
            StickerForNew.getClickFlag().get(stickerIndex)[itemIndex] = !StickerForNew.getClickFlag().get(stickerIndex)[itemIndex];
            this.stickerIndex = stickerIndex;
        }
    }

    /**
     * 通知隐藏、更新等操作
     *
     * @param stickerIndex
     * @param typeEnum
     */
    public void notifyStickerType(int stickerIndex, StickerTypeEnum typeEnum) {
        // A negative index is ignored and leaves the current manager and type in place.
        if (stickerIndex >= 0) {
            this.typeEnum = typeEnum;
            if (this.stickerIndex != stickerIndex)
                this.stickerIndex = stickerIndex;

            // A manager cached on the enum is reused. A new one is cached only when it has items
            // and the type is not HISTORY, so empty or HISTORY managers are built again on each
            // call.
            if (typeEnum.getStickerAssetsManager() == null) {
                stickerAssetsManager = new StickerAssetsManager(mContext, typeEnum);
                if (stickerAssetsManager.getCount() != 0) {
                    if (!typeEnum.equals(StickerTypeEnum.HISTORY)) {
                        typeEnum.setStickerAssetsManager(stickerAssetsManager);
                    }
                }
            } else {
                stickerAssetsManager = typeEnum.getStickerAssetsManager();
            }
        }
    }

    public StickerAssetsManager getStickerAssetsManager() {
        return stickerAssetsManager;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //定义监听接口
    public interface onItemClickListener {
        /**
         * The color is parsed from the item's file name field.
         */
        void onClick(Bitmap bitmap, int color);
    }


}
