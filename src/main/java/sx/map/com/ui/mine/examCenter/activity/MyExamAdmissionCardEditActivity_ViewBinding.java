/*
 * Connects MyExamAdmissionCardEditActivity's view fields to the views in its layout and routes
 * taps on rl_head and btn_save_card to onViewClicked. The one-argument constructor searches under
 * the window's decor view, while the two-argument one accepts any root. The two clickable views
 * are also kept in fields of this binder, so unbind can detach their listeners after nulling every
 * field on the activity. unbind may run once; a second call finds target null and throws
 * IllegalStateException.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.materialedittext.MaterialEditText;

public class MyExamAdmissionCardEditActivity_ViewBinding implements Unbinder {
    private MyExamAdmissionCardEditActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View rlHeadView;
    private View saveCardView;

    @UiThread
    public MyExamAdmissionCardEditActivity_ViewBinding(MyExamAdmissionCardEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyExamAdmissionCardEditActivity_ViewBinding(final MyExamAdmissionCardEditActivity target, View source) {
        this.target = target;

        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        // A single lookup serves both the field and the click handler; castView then checks that
        // the view is a RelativeLayout.
        View view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
        target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        rlHeadView = view;
        // DebouncingOnClickListener filters rapid repeated taps before handing the view to
        // onViewClicked, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvProfessionName = Utils.findRequiredViewAsType(source, R.id.tv_profession_name, "field 'tvProfessionName'", TextView.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
        target.tvAdmissionNumber = Utils.findRequiredViewAsType(source, R.id.tv_admission_number, "field 'tvAdmissionNumber'", TextView.class);
        // Throws if the view is missing or of the wrong type, so a changed layout id must also be
        // changed here.
        target.etAdmissionId = Utils.findRequiredViewAsType(source, R.id.et_admission_id, "field 'etAdmissionId'", MaterialEditText.class);
        target.tvQueryPassword = Utils.findRequiredViewAsType(source, R.id.tv_query_password, "field 'tvQueryPassword'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
        // The local view variable is reused for the save button, which gets the same lookup, cast
        // and click routing as rl_head.
        view = Utils.findRequiredView(source, R.id.btn_save_card, "field 'btnSaveCard' and method 'onViewClicked'");
        target.btnSaveCard = Utils.castView(view, R.id.btn_save_card, "field 'btnSaveCard'", Button.class);
        saveCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scvEdit = Utils.findRequiredViewAsType(source, R.id.scv_edit, "field 'scvEdit'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyExamAdmissionCardEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArrow = null;
        target.ivHead = null;
        target.rlHead = null;
        target.tvProfessionName = null;
        target.tvProvince = null;
        target.tvName = null;
        target.tvIdCard = null;
        target.tvAdmissionNumber = null;
        target.etAdmissionId = null;
        target.tvQueryPassword = null;
        target.etPassword = null;
        target.btnSaveCard = null;
        target.scvEdit = null;

        // Detaching the listeners drops the references to target held by the anonymous click
        // handlers.
        rlHeadView.setOnClickListener(null);
        rlHeadView = null;
        saveCardView.setOnClickListener(null);
        saveCardView = null;
    }
}
