/*
 * Connects ResetDefaultPswActivity to its layout. The constructor finds scroll_view and assigns it
 * to scrollView. It also finds btn_next and sends its debounced clicks to onClick(). unbind()
 * clears the field and the listener, and it may run only once per binding.
 */
package sx.map.com.ui.login.resetDefaultPsw;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ResetDefaultPswActivity_ViewBinding implements Unbinder {
    private ResetDefaultPswActivity target;

    private View btnNext;

    @UiThread
    public ResetDefaultPswActivity_ViewBinding(ResetDefaultPswActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetDefaultPswActivity_ViewBinding(final ResetDefaultPswActivity target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        View view;
        // The button is kept in btnNext only so that unbind() can detach its listener later.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        btnNext = view;
        // The anonymous listener captures target. While the listener stays attached, the button
        // keeps the activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetDefaultPswActivity target = this.target;
        // A null target means unbind() already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the views, so any repeated call fails at the check above.
        this.target = null;

        target.scrollView = null;

        // Detaching the listener drops the captured activity reference before btnNext itself is
        // released.
        btnNext.setOnClickListener(null);
        btnNext = null;
    }
}
