/*
 * Caches a list row's progress bar and load-more layout by id, so an adapter can bind this footer
 * row without repeated lookups.
 */
package com.alvara.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alvara.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;
    public LinearLayout linMoreView;

    public ProgressViewHolder(View v) {
        super(v);
        progressBar = v.findViewById(R.id.progressBar);
        // Either field is null if the inflated layout lacks that id.
        linMoreView = v.findViewById(R.id.loadMoreView);

    }
}
