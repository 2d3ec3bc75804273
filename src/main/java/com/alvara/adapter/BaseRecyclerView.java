/*
 * Base adapter whose rows report taps to one optional listener as the row's current adapter
 * position; subclasses supply row creation and the item count.
 */
package com.alvara.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerView extends RecyclerView.Adapter<BaseViewHolder> {

    public MyItemListener mItemListener;

    public void setMyItemListener(MyItemListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * Subclasses that override this must call super, or their rows get no click handling; taps on
     * a row that reports NO_POSITION are dropped.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.rootViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the row's position now, not the one it was bound at
                if (mItemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface MyItemListener {
        void onItemClick(int position);
    }
}
