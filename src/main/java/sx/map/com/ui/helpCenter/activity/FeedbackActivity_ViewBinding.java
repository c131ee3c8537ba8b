/*
 * Looks up the feedback screen's views inside a source view and stores them in the fields of a
 * FeedbackActivity. It also sends clicks on the three photo slots, their three delete icons and
 * the confirm button to the activity's single onViewClicked handler. The constructor does every
 * lookup at once, so each id must exist in the layout with the stated type before the screen can
 * be used. The seven clickable views are kept here so unbind can detach their listeners; unbind
 * clears both the activity's fields and these references, and it may run only once.
 */
package sx.map.com.ui.helpCenter.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.LabelsView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The clickable views are held here and not only through the target, because the confirm button
   * has no field on the activity and unbind needs every clicked view to remove its listener.
   */
  private View photo1View;

  private View delete1View;

  private View photo2View;

  private View delete2View;

  private View photo3View;

  private View delete3View;

  private View confirmView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.edt_opinion, "field 'et_feedback'", EditText.class);
    target.lables = Utils.findRequiredViewAsType(source, R.id.labels, "field 'lables'", LabelsView.class);
    target.scvStudentInfo = Utils.findRequiredViewAsType(source, R.id.scv_student_info, "field 'scvStudentInfo'", ScrollView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // The view is found and then cast in a separate step, so the same reference can fill the field
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1' and method 'onViewClicked'");
    target.ivPhoto1 = Utils.castView(view, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    photo1View = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once; the handler tells the slots apart by the view it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete1, "field 'ivDelete1' and method 'onViewClicked'");
    target.ivDelete1 = Utils.castView(view, R.id.iv_delete1, "field 'ivDelete1'", ImageView.class);
    delete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo2, "field 'ivPhoto2' and method 'onViewClicked'");
    target.ivPhoto2 = Utils.castView(view, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    photo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete2, "field 'ivDelete2' and method 'onViewClicked'");
    target.ivDelete2 = Utils.castView(view, R.id.iv_delete2, "field 'ivDelete2'", ImageView.class);
    delete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo3, "field 'ivPhoto3' and method 'onViewClicked'");
    target.ivPhoto3 = Utils.castView(view, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    photo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete3, "field 'ivDelete3' and method 'onViewClicked'");
    target.ivDelete3 = Utils.castView(view, R.id.iv_delete3, "field 'ivDelete3'", ImageView.class);
    delete3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbLog = Utils.findRequiredViewAsType(source, R.id.cb_log, "field 'cbLog'", CheckBox.class);
    // The confirm button is bound only for clicks, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_opinion_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    FeedbackActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once
    // for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback = null;
    target.lables = null;
    target.scvStudentInfo = null;
    target.tvLength = null;
    target.ivPhoto1 = null;
    target.ivDelete1 = null;
    target.ivPhoto2 = null;
    target.ivDelete2 = null;
    target.ivPhoto3 = null;
    target.ivDelete3 = null;
    target.cbLog = null;

    // Listeners are removed so that the views no longer hold the anonymous listeners, which keep a
    // reference to the activity.
    photo1View.setOnClickListener(null);
    photo1View = null;
    delete1View.setOnClickListener(null);
    delete1View = null;
    photo2View.setOnClickListener(null);
    photo2View = null;
    delete2View.setOnClickListener(null);
    delete2View = null;
    photo3View.setOnClickListener(null);
    photo3View = null;
    delete3View.setOnClickListener(null);
    delete3View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
