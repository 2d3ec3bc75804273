package com.alvara.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerView extends RecyclerView.Adapter<BaseViewHolder> {

    public MyItemListener mItemListener;

    public void setMyItemListener(MyItemListener itemListener) {
        mItemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.rootViewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null)
                    mItemListener.onItemClick(position);
            }
        });
    }

    public interface MyItemListener {
        void onItemClick(int position);
    }
}
