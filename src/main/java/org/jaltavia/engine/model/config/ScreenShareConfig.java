package org.jaltavia.engine.model.config;

import android.view.View;

/**
 * Screen sharing settings: the floating view shown while the screen is captured.
 */
public class ScreenShareConfig {
    public View floatingView;
}
