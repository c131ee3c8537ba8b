/*
 * Connects SettingsActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id and stores it in the activity's field. For every clickable
 * row it also attaches a listener that forwards to the single onViewClicked dispatcher. The views
 * carrying listeners are kept here so that unbind can detach them after it clears the activity's
 * fields. unbind may run only once.
 */
package sx.map.com.ui.mine.settins.activity;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonListItemView;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private SettingsActivity target;

    /**
     * Each click-bound view is kept so that unbind can remove its listener after the activity's
     * fields are cleared.
     */
    private View fontSizeView;
    private View itemAboutView;
    private View clearMemoryView;
    private View feedbackView;
    private View changePswView;
    private View unregisterView;
    private View loginOutView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Reused for every view that is both looked up and given a click listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // missing or the view has a different type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.item_download_by_wifi = Utils.findRequiredViewAsType(source, R.id.item_download_by_wifi, "field 'item_download_by_wifi'", CommonListItemView.class);
        target.item_community_notice = Utils.findRequiredViewAsType(source, R.id.item_community_notice, "field 'item_community_notice'", CommonListItemView.class);
        target.item_announcement_notice = Utils.findRequiredViewAsType(source, R.id.item_announcement_notice, "field 'item_announcement_notice'", CommonListItemView.class);
        target.item_question_notice = Utils.findRequiredViewAsType(source, R.id.item_question_notice, "field 'item_question_notice'", CommonListItemView.class);
        target.item_report_notice = Utils.findRequiredViewAsType(source, R.id.item_report_notice, "field 'item_report_notice'", CommonListItemView.class);
        target.item_class_notice = Utils.findRequiredViewAsType(source, R.id.item_class_notice, "field 'item_class_notice'", CommonListItemView.class);
        // item_about is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.item_about, "field 'item_about' and method 'onViewClicked'");
        target.item_about = Utils.castView(view, R.id.item_about, "field 'item_about'", CommonListItemView.class);
        itemAboutView = view;
        // DebouncingOnClickListener suppresses clicks that follow one another too quickly, so a
        // fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_font_size, "field 'item_font_size' and method 'onViewClicked'");
        target.item_font_size = Utils.castView(view, R.id.item_font_size, "field 'item_font_size'", CommonListItemView.class);
        fontSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These three are bound as plain views with no cast, matching their View-typed fields in
        // the activity.
        target.fontSizeSpace = Utils.findRequiredView(source, R.id.item_font_size_space, "field 'fontSizeSpace'");
        target.darkThemeSpace = Utils.findRequiredView(source, R.id.item_dark_theme_space, "field 'darkThemeSpace'");
        target.darkTheme = Utils.findRequiredView(source, R.id.item_dark_theme, "field 'darkTheme'");
        // The remaining five rows have no activity field; they are looked up only to attach the
        // click forwarder.
        view = Utils.findRequiredView(source, R.id.item_clear_memory, "method 'onViewClicked'");
        clearMemoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_change_psw, "method 'onViewClicked'");
        changePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_unregister, "method 'onViewClicked'");
        unregisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onViewClicked'");
        loginOutView = view;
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
        SettingsActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first; the local copy is used for the rest of the teardown.
        this.target = null;

        target.scrollView = null;
        target.item_download_by_wifi = null;
        target.item_community_notice = null;
        target.item_announcement_notice = null;
        target.item_question_notice = null;
        target.item_report_notice = null;
        target.item_class_notice = null;
        target.item_about = null;
        target.item_font_size = null;
        target.fontSizeSpace = null;
        target.darkThemeSpace = null;
        target.darkTheme = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // forwarders pointing at the activity.
        itemAboutView.setOnClickListener(null);
        itemAboutView = null;
        fontSizeView.setOnClickListener(null);
        fontSizeView = null;
        clearMemoryView.setOnClickListener(null);
        clearMemoryView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        changePswView.setOnClickListener(null);
        changePswView = null;
        unregisterView.setOnClickListener(null);
        unregisterView = null;
        loginOutView.setOnClickListener(null);
        loginOutView = null;

    }
}
