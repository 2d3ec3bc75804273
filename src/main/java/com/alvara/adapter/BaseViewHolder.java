/*
 * Row holder that keeps the inflated root view, which the base adapter makes clickable, and finds
 * children under it by id.
 */
package com.alvara.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    View rootViewHolder;
    public BaseViewHolder(View itemView) {
        super(itemView);
        rootViewHolder = itemView;
    }

    public View links(int ids) {
        return rootViewHolder.findViewById(ids);
    }
}
