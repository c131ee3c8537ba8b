/*
 * Drives a delete mode. An entry view toggles selection mode, which shows a panel with a
 * select-all box, a selected-count badge and an action button whose clicks go to a
 * CourseDeleteCallback. The Activity constructor finds the panel views and binds rootView as the
 * entry, while the View constructor finds only the panel, so bindView must be called before the
 * entry reacts. A locked bar ignores toggles, drops selection mode and hides its entry.
 */
package map.com.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sx.map.com.R;
import sx.map.com.view.checkbox.SmoothCheckBox;

public class CourseDeleteBar {

    private View rootView;
    private TextView titleText;
    private ImageView iconView;
    private View deleteLayout;
    private TextView actionText;
    private View actionLayout;
    private SmoothCheckBox selectAllBox;
    private TextView selectCountText;
    private CourseDeleteCallback listener;

    private boolean locked = false;
    private boolean selected;
    private boolean textMode = true;

    public CourseDeleteBar(Activity activity, View rootView) {
        deleteLayout = activity.findViewById(R.id.course_dl_delete_ll);
        actionText = activity.findViewById(R.id.tv_action);
        actionLayout = activity.findViewById(R.id.rl_action);
        selectAllBox = activity.findViewById(R.id.cb_select_all);
        selectCountText = activity.findViewById(R.id.tv_select_count);
        bindListeners();
        bindView(rootView, v -> toggleSelected());
    }

    private void bindListeners() {
        deleteLayout.setVisibility(View.GONE);
        // setCheckedNotCallListener changes the box without firing the select-all listener, so
        // this reset never reports onSelectAllChanged.
        selectAllBox.setCheckedNotCallListener(false);
        selected = false;

        actionLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDeleteClick();
            }
        });

        selectAllBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (listener != null) {
                listener.onSelectAllChanged(isChecked);
            }
        });
    }

    private void updateCount(int selectCount) {
        if (selectCount == 0) {
            selectCountText.setVisibility(View.GONE);
        } else {
            selectCountText.setVisibility(View.VISIBLE);
            selectCountText.setText(String.valueOf(selectCount));
        }
    }

    /**
     * Does nothing until bindView has set rootView. In text mode the title shows outside selection
     * mode and the icon inside it; otherwise the icon stays visible and swaps between the cancel
     * and cache images.
     */
    private void updateVisibility(boolean flag) {
        if (rootView != null) {
            if (textMode) {
                titleText.setVisibility(flag ? View.GONE : View.VISIBLE);
                iconView.setVisibility(flag ? View.VISIBLE : View.GONE);
            } else {
                titleText.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(flag ? R.mipmap.icon_cancel_black : R.mipmap.icon_cache);
            }
        }
    }

    /**
     * Changes mode without calling onSelectStateChanged, and each change also unchecks select-all
     * silently.
     */
    private void setSelectedState(boolean selected) {
        if (deleteLayout != null) {
            this.selected = selected;
            deleteLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
            updateVisibility(selected);
            selectAllBox.setCheckedNotCallListener(false);
        }
    }

    public void configureAction(boolean textMode, String actionName) {
        this.textMode = textMode;
        if (!TextUtils.isEmpty(actionName)) {
            actionText.setText(actionName);
        }
        // Renders the unselected look whatever the current selected flag is.
        updateVisibility(false);
    }

    public void bindView(View entryView, View.OnClickListener clickListener) {
        this.rootView = entryView;
        titleText = entryView.findViewById(R.id.tv_txt);
        iconView = entryView.findViewById(R.id.iv_icon);
        rootView.setOnClickListener(clickListener);
        // A view bound while locked starts INVISIBLE, which keeps its layout space, unlike GONE.
        if (locked) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void updateSelection(boolean isSelectAll, int selectCount) {
        // Sets the box silently so that reflecting the caller's selection does not loop back into
        // onSelectAllChanged.
        selectAllBox.setCheckedNotCallListener(isSelectAll);
        updateCount(selectCount);
    }

    public void setLocked(boolean locked) {
        if (this.locked != locked) {
            this.locked = locked;
            // Changing the lock drops selection mode without notifying the listener, because
            // setSelectedState is used instead of toggleSelected.
            if (selected) {
                setSelectedState(false);
            }
            if (rootView != null) {
                rootView.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    public void setSelectableCount(int selectableCount) {
        // With nothing selectable the box ignores taps, so the user cannot make onSelectAllChanged
        // fire.
        selectAllBox.setClickable(selectableCount > 0);
    }

    public void setListener(CourseDeleteCallback deleteListener) {
        this.listener = deleteListener;
    }

    public void toggleSelected() {
        if (!locked) {
            // The listener receives the state after the flip, for example true when entering
            // selection mode.
            setSelectedState(!selected);
            if (listener != null) {
                listener.onSelectStateChanged(selected);
            }
        }
    }

    public void setSelected(boolean flag) {
        // Unlike toggleSelected, this sends no callback, and it is ignored when the bar is locked
        // or already in the requested state.
        if (!locked && flag != selected) {
            setSelectedState(flag);
        }
    }

    public CourseDeleteBar(View parentView) {
        deleteLayout = parentView.findViewById(R.id.course_dl_delete_ll);
        actionText = parentView.findViewById(R.id.tv_action);
        actionLayout = parentView.findViewById(R.id.rl_action);
        selectAllBox = parentView.findViewById(R.id.cb_select_all);
        selectCountText = parentView.findViewById(R.id.tv_select_count);
        bindListeners();
    }

    public interface CourseDeleteCallback {
        void onDeleteClick();

        void onSelectAllChanged(boolean isChecked);

        void onSelectStateChanged(boolean checked);
    }
}
