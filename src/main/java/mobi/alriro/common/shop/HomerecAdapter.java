package mobi.alriro.common.shop;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of the home screen's shop strip, which this program does not show.
 */
public abstract class HomerecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
