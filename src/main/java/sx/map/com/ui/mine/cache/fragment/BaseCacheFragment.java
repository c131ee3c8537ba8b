/*
 * Base for cache-list fragments that hooks a CourseDeleteBar on rootView to the right custom view
 * of the hosting MyCacheActivity's title bar and forwards its callbacks to overridable hooks,
 * whose defaults do nothing. initSelectController must run after rootView exists and while the
 * fragment is attached to a MyCacheActivity, because it casts getActivity(); subclasses call it
 * once their views are built.
 */
package sx.map.com.ui.mine.cache.fragment;

import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.cache.activity.MyCacheActivity;
import map.com.utils.CourseDeleteBar;

public abstract class BaseCacheFragment extends BaseFragment {

    public CourseDeleteBar selectController;


    /**
     * Starts true; subclasses update it whenever they show or hide their empty view, so the host
     * can read which state the list is in.
     */
    public boolean isEmptyShown = true;

    public abstract void setEditMode(boolean enableEdit);


    protected void initSelectController() {
        selectController = new CourseDeleteBar(rootView);
        CacheSelectListener selectListener = new CacheSelectListener();
        selectController.setListener(selectListener);

        MyCacheActivity activity = (MyCacheActivity) getActivity();
        selectController.bindView(activity.getTitleBar().getRightCustomView(), activity);
    }

    protected void onDeleteClicked() {
    }

    protected void onItemSelectChanged(boolean isChecked) {
    }

    protected void onEditModeChanged(boolean isChecked) {
    }

    // 将删除栏的回调转给子类处理
    public class CacheSelectListener implements CourseDeleteBar.CourseDeleteCallback {

        @Override
        public void onDeleteClick() {
            onDeleteClicked();
        }

        @Override
        public void onSelectAllChanged(boolean isChecked) {
            onItemSelectChanged(isChecked);
        }

        @Override
        public void onSelectStateChanged(boolean isInSelectMode) {
            onEditModeChanged(isInSelectMode);
        }
    }
}
