/*
 * Connects StudyScheduleActivity to its views. It finds the two tab TextViews and the back
 * ImageView under a root view, stores them in the activity and routes taps on the back view to
 * onViewClicked. unbind reverses this: it nulls the fields and removes the click listener from the
 * back view, which is kept for that purpose.
 */
package sx.map.com.ui.study.videos.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class StudyScheduleActivity_ViewBinding implements Unbinder {
  private StudyScheduleActivity target;

  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so all three ids are searched across the whole
   * activity window.
   */
  @UiThread
  public StudyScheduleActivity_ViewBinding(StudyScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyScheduleActivity_ViewBinding(final StudyScheduleActivity target, View source) {
    this.target = target;

    target.all_course_tv = Utils.findRequiredViewAsType(source, R.id.all_course_tv, "field 'all_course_tv'", TextView.class);
    target.select_course_tv = Utils.findRequiredViewAsType(source, R.id.select_course_tv, "field 'select_course_tv'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the ivBack field and
    // also kept in ivBackView for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too quickly, so a
    // rapid double tap leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all_course_tv = null;
    target.select_course_tv = null;
    target.ivBack = null;

    // The anonymous listener holds the final target, so removing it stops the back view from
    // keeping the activity reachable after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
