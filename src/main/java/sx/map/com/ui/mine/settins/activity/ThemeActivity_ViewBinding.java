/*
 * Looks up recycler_view into ThemeActivity.recyclerView when constructed and sets the field back
 * to null in unbind; a second unbind throws IllegalStateException.
 */
package sx.map.com.ui.mine.settins.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ThemeActivity_ViewBinding implements Unbinder {
    private ThemeActivity target;

    @UiThread
    public ThemeActivity_ViewBinding(ThemeActivity target) {
        // Looks views up from the window's decor view, so the activity's content must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

    }
}
