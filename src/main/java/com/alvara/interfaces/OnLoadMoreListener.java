/*
 * Declares one callback fired when a list should fetch more items.
 */
package com.alvara.interfaces;

/**
 * Callback for loading more items into a list
 */
public interface OnLoadMoreListener
{

    void onLoadMore();
}
