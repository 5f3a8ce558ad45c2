/*
 * Shows a horizontal strip of ten layout pattern thumbnails and forwards the tapped item's layout
 * value to the BgClick callback given through setBgclick. init builds the asset paths, wires the
 * adapter's click to that callback and attaches the list. dispose detaches the list and drops the
 * context held here and by the adapter.
 */
package mobi.alriro.common.widget.newrandombg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.widget.newrandombg.adapter.RandomBgLayoutAdapter;

public class RandomLayoutRec extends RelativeLayout {
    private Context context;
    private RecyclerView myrec;
    private RandomBgLayoutAdapter adapter;
    private RandomBgViewNew.BgClick bgClick;

    /**
     * This and the two-argument constructor (used when inflated from XML) run init. init reads
     * the context field, so it must be set first.
     */
    public RandomLayoutRec(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RandomLayoutRec(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RandomLayoutRec(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_filter_bar, this, true);
        myrec = v.findViewById(R.id.recycler_view);
        // Asset paths run from pattern/layout/1.webp to pattern/layout/10.webp, in that order.
        List<String> patterns = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            patterns.add("pattern/layout/" + i + ".webp");
        }
        adapter = new RandomBgLayoutAdapter(context, patterns);
        adapter.setOnItemClickListener(new RandomBgLayoutAdapter.onItemClickListener() {
            @Override
            public void onClick(int layout) {
                // setBgclick must have been called before the first tap reaches here.
                bgClick.setRandomLayout(layout);
            }
        });
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(mLayoutManager);
        myrec.setAdapter(adapter);

    }

    /**
     * 释放资源调用
     */
    public void dispose() {
        // Leaves the view unusable, since myrec and adapter are null afterwards and init is not
        // run again.
        myrec.setAdapter(null);
        myrec = null;
        context = null;
        if (adapter != null) {
            // Clearing the adapter's own context reference means the adapter no longer keeps the
            // context either.
            adapter.mContext = null;
        }
        adapter = null;
    }

    public void setBgclick(RandomBgViewNew.BgClick bgclick) {
        this.bgClick = bgclick;
    }
}
