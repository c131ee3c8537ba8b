package com.netease.nim.uikit.api.wrapper;

/**
 * What a UIKit screen's tool bar shows.
 */
public class NimToolBarOptions {

    /** String resource of the title; 0 for none. */
    public int titleId;
}
