/*
 * Sticky header decoration of the served sticky-headers library, built from this package's
 * StickyRecyclerHeadersAdapter, which it bridges to the library's adapter interface.
 */
package com.alvara.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public class StickyRecyclerHeadersDecoration extends com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration {

    /**
     * Each library callback is forwarded to the given adapter at call time, so header ids, header
     * holders and the item count always come from that adapter's current state rather than from
     * values copied here.
     */
    public StickyRecyclerHeadersDecoration(final StickyRecyclerHeadersAdapter adapter) {
        super(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter() {
            @Override
            public long getHeaderId(int position) {
                // Positions whose ids are equal share one header, so the adapter decides the
                // grouping through the ids it returns.
                return adapter.getHeaderId(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return adapter.onCreateHeaderViewHolder(parent);
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindHeaderViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return adapter.getItemCount();
            }
        });
    }
}
