// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). A button in the chat screen's action panel; it knows the activity it is shown in.
package com.qiyukf.unicorn.api.customization.action;

import android.app.Activity;
import android.graphics.Color;

public abstract class BaseAction {

    private final int iconResId;
    private final String title;
    private Activity activity;

    protected BaseAction(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getActionFontColor() {
        return Color.BLACK;
    }

    public abstract void onClick();
}
