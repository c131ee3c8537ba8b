package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one row of a list: inflates its layout once, then fills it for each item.
 */
public abstract class TViewHolder {

    protected Context context;
    protected View view;

    public View getView(Context context, ViewGroup parent) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(getResId(), parent, false);
        inflate();
        return view;
    }

    protected abstract int getResId();

    /** Finds the row's views in view. */
    protected abstract void inflate();

    /** Shows item in the row. */
    protected abstract void refresh(Object item);
}
