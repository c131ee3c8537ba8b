/*
 * A ButterKnife binding for WeekReportActivity that assigns twenty-two views from its layout to
 * the activity's fields. It wires the share and save buttons to the activity's single
 * onViewClicked method. unbind nulls every field and detaches both click listeners, using the
 * button references kept in viewShare and viewSave.
 */
package sx.map.com.ui.message.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sx.map.com.R;

public class WeekReportActivity_ViewBinding implements Unbinder {
    private WeekReportActivity target;

    /**
     * The share and save button views are held here so that unbind can remove their listeners
     * after the activity's fields have been cleared.
     */
    private View viewShare;

    private View viewSave;

    @UiThread
    public WeekReportActivity_ViewBinding(WeekReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeekReportActivity_ViewBinding(WeekReportActivity target, View source) {
        this.target = target;

        View view;
        // A plain lookup followed by castView lets the same view serve both as the typed field and
        // as the target of the click listener.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        viewShare = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one another. Both
        // buttons call the same onViewClicked, which must tell them apart by the view it is
        // passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        // The divider is bound as a plain View, so no cast is done and any view type is accepted.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.llPractice = Utils.findRequiredViewAsType(source, R.id.ll_practice, "field 'llPractice'", LinearLayout.class);
        target.llNight = Utils.findRequiredViewAsType(source, R.id.ll_night, "field 'llNight'", LinearLayout.class);
        target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
        target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
        target.tvPracticeCount = Utils.findRequiredViewAsType(source, R.id.tv_practice_count, "field 'tvPracticeCount'", TextView.class);
        target.tvWrongPercent = Utils.findRequiredViewAsType(source, R.id.tv_wrong_percent, "field 'tvWrongPercent'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        target.tvSubjectSum = Utils.findRequiredViewAsType(source, R.id.tv_subject_sum, "field 'tvSubjectSum'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekReportActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnShare = null;
        target.btnSave = null;
        target.llSave = null;
        target.rlHead = null;
        target.tvName = null;
        target.tvSignature = null;
        target.divider = null;
        target.tvTime = null;
        target.llVideo = null;
        target.llPractice = null;
        target.llNight = null;
        target.llSubject = null;
        target.rlContent = null;
        target.civHeader = null;
        target.rlImage = null;
        target.scrollView = null;
        target.tvVideoTime = null;
        target.tvPracticeCount = null;
        target.tvWrongPercent = null;
        target.tvLastTime = null;
        target.tvSubjectSum = null;
        target.tvSubject = null;

        // Listeners are removed before the references are dropped, so the button views no longer
        // hold callbacks into the activity.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
