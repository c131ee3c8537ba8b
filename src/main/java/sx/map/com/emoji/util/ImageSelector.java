/*
 * Options are collected on a Builder and passed to ImageSelectorActivity.start3 in a single call
 * when start runs. create and builder are the same factory, and useCamera and setMaxSelectCount
 * forward to showCamera and count.
 */
package sx.map.com.emoji.util;

import android.app.Activity;

import java.util.ArrayList;

import sx.map.com.ui.community.activity.ImageSelectorActivity;

/**
 * Opens the gallery picker (ImageSelectorActivity) for a result: the chosen paths come back in
 * the extra "select_result".
 */
public class ImageSelector {

    public static Builder create() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean showCamera;
        /**
         * Defaults: multiple selection of up to 9 pictures, camera off, nothing preselected.
         */
        private boolean multiSelect = true;
        private boolean canPreview = true;
        private int maxCount = 9;
        private ArrayList<String> selected;

        public Builder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder useCamera(boolean useCamera) {
            return showCamera(useCamera);
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        public Builder count(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMaxSelectCount(int maxCount) {
            return count(maxCount);
        }

        public Builder selected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            // When multiSelect is false the limit passed is 1 whatever count was set, e.g.
            // count(5).multiSelect(false) starts a single pick; selected is handed on as is and
            // may be null.
            ImageSelectorActivity.start3(activity, requestCode, showCamera, multiSelect ? maxCount : 1, selected);
        }
    }
}
