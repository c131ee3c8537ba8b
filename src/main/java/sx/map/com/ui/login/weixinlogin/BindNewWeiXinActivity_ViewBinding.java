/*
 * Connects BindNewWeiXinActivity to its layout. The constructor assigns imgHead, tvName,
 * btnContinue and btnCancel from the given root, and sends debounced clicks on both buttons to
 * onViewClicked. unbind() nulls those fields, detaches both listeners, and may run only once.
 */
package sx.map.com.ui.login.weixinlogin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sx.map.com.R;

public class BindNewWeiXinActivity_ViewBinding implements Unbinder {
    private BindNewWeiXinActivity target;

    private View continueView;
    private View cancelView;

    @UiThread
    public BindNewWeiXinActivity_ViewBinding(BindNewWeiXinActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindNewWeiXinActivity_ViewBinding(final BindNewWeiXinActivity target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        View view;
        // The same view serves as the btnContinue field and as a click source. The description
        // string names both for the lookup's error message.
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so that onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        // The cancel button is wired the same way as continue and reaches the same handler method.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindNewWeiXinActivity target = this.target;
        // A null target means bindings were already cleared, so a repeated unbind() throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.btnContinue = null;
        target.btnCancel = null;

        // Each listener captures the activity. Detaching both lets the activity be released even
        // while the buttons remain referenced elsewhere.
        continueView.setOnClickListener(null);
        continueView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
