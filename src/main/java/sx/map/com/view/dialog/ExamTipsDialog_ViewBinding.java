/*
 * Binds the tips dialog's title, tips text, tab label, scroll view and close icon by view id. A
 * click on the close icon goes to the dialog's no-argument onViewClicked. unbind nulls all five
 * fields and removes that one listener, and it may be called only once.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamTipsDialog_ViewBinding implements Unbinder {
    private ExamTipsDialog target;

    /**
     * Kept apart from the target's ivClose field, which unbind clears first, so the listener can
     * still be removed.
     */
    private View ivCloseView;

    @UiThread
    public ExamTipsDialog_ViewBinding(ExamTipsDialog target) {
        // The lookups start at the window's decor view, so the dialog's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamTipsDialog_ViewBinding(final ExamTipsDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // The close icon is found once and used both as the ivClose field and as the click source.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view argument because the close icon is the only clickable
                // view in this dialog.
                target.onViewClicked();
            }
        });
        target.tvTipsTab = Utils.findRequiredViewAsType(source, R.id.tv_tips_tab, "field 'tvTipsTab'", TextView.class);
        target.svTips = Utils.findRequiredViewAsType(source, R.id.sv_tips, "field 'svTips'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamTipsDialog target = this.target;
        // A binding that has already been unbound throws here rather than clearing fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTips = null;
        target.ivClose = null;
        target.tvTipsTab = null;
        target.svTips = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
