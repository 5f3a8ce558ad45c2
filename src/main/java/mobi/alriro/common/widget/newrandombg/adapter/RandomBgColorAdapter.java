/*
 * Shows round color swatches built from a string array, with the first item drawn as a
 * color-button image instead of a color. Tapping an item reports a value to the listener,
 * highlights the item and moves the single selection through setSelectpos, which then calls
 * onClear. Position 0 reports the fixed value 2 rather than a parsed color, so colorList[0] is
 * never parsed.
 */
package mobi.alriro.common.widget.newrandombg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.alriro.common.R;
import mobi.alriro.newsticker.view.XCRoundRectImageView;

public class RandomBgColorAdapter extends RecyclerView.Adapter<RandomBgColorAdapter.ViewHolder> {

    private Context mContext;
    /**
     * -1 means nothing is selected.
     */
    private int selectpos = -1;
    private onItemClickListener onItemClickListener;
    private String colorList[];


    public RandomBgColorAdapter(Context context, String[] bglist) {
        this.mContext = context;
        colorList = bglist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.newrandomcolor_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind resets the choose state, so recycled holders do not show the selection of
        // another position.
        if (position == selectpos) {
            holder.item.setChoose(true);
        } else {
            holder.item.setChoose(false);
        }
        // Position 0 decodes the button image from resources again on every bind.
        if (position == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.btn_color);
            holder.item.setImageBitmap(bitmap);
        } else
            holder.item.setColor(Color.parseColor(colorList[position]));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //第一项为颜色按钮
                if (position == 0) {
                    // The button item reports 2 instead of a color.
                    onItemClickListener.onClick(2);
                    holder.item.setChoose(true);
                    setSelectpos(position);
                } else {
                    onItemClickListener.onClick(Color.parseColor(colorList[position]));
                    holder.item.setChoose(true);
                    setSelectpos(position);
                }

            }
        });
    }

    /**
     * Returns early for the current position, so tapping the already selected swatch again reports
     * onClick but not onClear. Otherwise it rebinds the new and old positions and then calls
     * onClear.
     */
    public void setSelectpos(int pos) {
        if (selectpos == pos)
            return;
        int old = selectpos;
        this.selectpos = pos;

        notifyItemChanged(selectpos);
        if (old != -1)
            notifyItemChanged(old);

        onItemClickListener.onClear();

    }

    @Override
    public int getItemCount() {
        // A null array shows no items.
        return colorList != null ? colorList.length : 0;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private XCRoundRectImageView item;

        public ViewHolder(View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item_icon);
            item.setCircle(true);
        }
    }

    /**
     * Clears the highlight without calling onClear.
     */
    public void clearSelect() {
        int old = selectpos;
        this.selectpos = -1;
        if (old != -1) {
            notifyItemChanged(old);
        }
    }

    /**
     * 设置监听事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(RandomBgColorAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //定义监听接口
    public interface onItemClickListener {
        void onClick(int color);

        void onClear();
    }
}
