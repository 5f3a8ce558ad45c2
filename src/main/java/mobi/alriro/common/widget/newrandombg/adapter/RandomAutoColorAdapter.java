/*
 * Lists colors from setList as round swatches and tracks one selected position. A tap reports the
 * color through onClick and marks the swatch chosen at once. setSelectpos then redraws the new and
 * previous positions and calls onClear. The listener must be set before any tap.
 */
package mobi.alriro.common.widget.newrandombg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.newsticker.view.XCRoundRectImageView;

public class RandomAutoColorAdapter extends RecyclerView.Adapter<RandomAutoColorAdapter.ViewHolder> {

    private Context mContext;
    /**
     * -1 means nothing is selected.
     */
    private int selectpos = -1;
    private onItemClickListener onItemClickListener;
    private List<Integer> list;


    public RandomAutoColorAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.newrandomcolor_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind resets the choose state, so a recycled holder does not keep the highlight of
        // another position.
        if (position == selectpos) {
            holder.item.setChoose(true);
        } else {
            holder.item.setChoose(false);
        }

        holder.item.setColor(list.get(position));

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClick(list.get(position));


                // Marks the tapped swatch right away. The rebind triggered by notifyItemChanged
                // sets the same state.
                holder.item.setChoose(true);
                setSelectpos(position);
            }
        });
    }

    /**
     * Selecting the current position again returns early, so onClear is not called. Otherwise
     * onClear runs after the onClick that led here.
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
        // A null list shows no items.
        return list != null ? list.size() : 0;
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

    public void setList(List<Integer> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Unlike setSelectpos, this clears the highlight without calling onClear.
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
    public void setOnItemClickListener(RandomAutoColorAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //定义监听接口
    public interface onItemClickListener {
        void onClick(int color);

        void onClear();
    }
}
