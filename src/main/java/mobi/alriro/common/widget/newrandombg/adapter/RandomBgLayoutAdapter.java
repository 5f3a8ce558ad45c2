/*
 * Binds each asset path of the list to a preview image, decoding it from assets on every bind, and
 * marks at most one row as selected. A tap first reports the tapped position to the listener, then
 * moves the mark through setSelectpos, which redraws only the new and old rows.
 */
package mobi.alriro.common.widget.newrandombg.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import mobi.alriro.common.R;

/**
 * Layout previews read from assets. A tap reports the tapped item's position as the layout.
 */
public class RandomBgLayoutAdapter extends RecyclerView.Adapter<RandomBgLayoutAdapter.ViewHolder> {

    public Context mContext;
    /**
     * Position of the marked row; -1 means no row is marked.
     */
    private int selectpos = -1;
    private onItemClickListener onItemClickListener;
    private List<String> list;

    public RandomBgLayoutAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.newrandomimg_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position == selectpos) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        // The stream is closed after decoding; a missing or unreadable asset is only logged.
        try (InputStream in = mContext.getAssets().open(list.get(position))) {
            holder.item.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears the position before the mark moves; setOnItemClickListener
                // must have been called before any tap.
                onItemClickListener.onClick(position);
                setSelectpos(position);
            }
        });
    }

    /**
     * Choosing the current position again does nothing. Otherwise both rows are rebound: moving
     * from 2 to 5 redraws 5 and then 2, while moving from -1 redraws only the new row.
     */
    public void setSelectpos(int pos) {
        if (selectpos == pos)
            return;
        int old = selectpos;
        this.selectpos = pos;

        notifyItemChanged(selectpos);
        if (old != -1)
            notifyItemChanged(old);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView item;
        private ImageView selected;

        public ViewHolder(View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item_icon);
            selected = itemView.findViewById(R.id.item_selected);
        }
    }

    /**
     * 设置监听事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(RandomBgLayoutAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //定义监听接口
    public interface onItemClickListener {
        void onClick(int layout);
    }
}
