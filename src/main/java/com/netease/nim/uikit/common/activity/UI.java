package com.netease.nim.uikit.common.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the UIKit screens: shows the screen's layout, with or without the title bar, and runs
 * doBusiness once the screen is set up.
 */
public abstract class UI extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        if (!isShowTitleBar() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        doBusiness();
    }

    protected abstract int getContentViewId();

    protected boolean isShowTitleBar() {
        return false;
    }

    /** The screen's work after onCreate (loading data...). */
    protected abstract void doBusiness();
}
