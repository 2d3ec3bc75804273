/*
 * Reports a RecyclerView's layout orientation and whether its layout runs in reverse.
 */
package com.alvara.stickyheadersrecyclerview.util;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {

    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);

}
