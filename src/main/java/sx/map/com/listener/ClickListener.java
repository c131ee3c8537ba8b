package sx.map.com.listener;

import android.view.View;

import sx.map.com.callback.DebouncedClickListener;

/**
 * A debounced click listener whose clicks may be handled either in onSingleClick or in
 * onViewClick, which onSingleClick calls unless overridden.
 */
public abstract class ClickListener extends DebouncedClickListener {

    @Override
    public void onSingleClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
