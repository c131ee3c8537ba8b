/*
 * Binds MessageFragment's ViewPager field and forwards debounced taps on the phone icon to
 * onViewClicked. unbind clears the field and the listener, and it throws if called twice.
 */
package sx.map.com.ui.mainPage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MessageFragment_ViewBinding implements Unbinder {

    private MessageFragment target;

    /**
     * The phone icon has no field on the fragment, so this reference is the only way unbind can
     * reach it to remove its listener.
     */
    private View phoneView;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
        View view;
        // The description names only the method because the icon is bound for clicks alone.
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A null target marks an already cleared binding, so a repeat call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpMessage = null;

        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
