// Stand-in for XBanner (com.stx.xhb.xbanner.transformers.Transformer): the page switch effects.
package com.stx.xhb.xbanner.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public enum Transformer {
    Default,
    Alpha;

    /** The page transformer for this effect (null = the plain slide). */
    public ViewPager.PageTransformer create() {
        if (this == Alpha) {
            return (View page, float position) -> page.setAlpha(1f - Math.min(1f, Math.abs(position)) * 0.5f);
        }
        return null;
    }
}
