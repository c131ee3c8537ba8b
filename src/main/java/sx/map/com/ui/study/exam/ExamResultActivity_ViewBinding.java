/*
 * Binds ExamResultActivity's views and clicks. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Both buttons route to
 * target.onClick through debouncing listeners. unbind nulls the fields and detaches the listeners,
 * and it may run only once.
 */
package sx.map.com.ui.study.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.study.exam.view.ScoreView;

public class ExamResultActivity_ViewBinding implements Unbinder {
  private ExamResultActivity target;

  private View btnAgainView;

  private View btnNextView;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    // A missing view makes findRequiredViewAsType throw, and the quoted text names the field in
    // that error.
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score_view, "field 'scoreView'", ScoreView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'viewPager'", ViewPager2.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onClick'");
    target.btnAgain = view;
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button has no activity field, so it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultActivity target = this.target;
    // A second unbind throws, because the first one nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreView = null;
    target.viewPager = null;
    target.btnAgain = null;

    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
