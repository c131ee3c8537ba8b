package com.netease.nim.uikit.common.adapter;

/**
 * Tells a list adapter how to show each row.
 */
public interface TAdapterDelegate {

    int getViewTypeCount();

    /** The holder class that shows the row at position. */
    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    /** Whether the row at position takes clicks. */
    boolean enabled(int position);
}
