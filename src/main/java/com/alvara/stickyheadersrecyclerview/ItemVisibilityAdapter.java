/*
 * Single query telling whether the item at a header position is visible.
 */
package com.alvara.stickyheadersrecyclerview;

public interface ItemVisibilityAdapter {
    boolean isPositionVisible(int headerPosition);
}
