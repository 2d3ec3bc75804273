package com.alvara.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter that supplies sticky headers for a {@link RecyclerView}.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header ID.
     */
    long getHeaderId(int position);

    /**
     * Returns a new {@link RecyclerView.ViewHolder} for a header.
     *
     * @param parent The RecyclerView which this header will be added to.
     * @return A new ViewHolder for a header view.
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Binds an existing {@link RecyclerView.ViewHolder} header to the item at the
     * specified position.
     *
     * @param holder   The ViewHolder which should be updated to represent the header of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    void onBindHeaderViewHolder(VH holder, int position);

    /**
     * @return the item count.
     */
    int getItemCount();
}
