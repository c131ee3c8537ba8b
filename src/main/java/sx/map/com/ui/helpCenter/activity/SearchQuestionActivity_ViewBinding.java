/*
 * Binds the search screen's edit box, result list and no-result view, and wires the back, feedback
 * and search controls to onViewClicked, which tells them apart by view id. unbind clears the
 * fields and removes each listener, and it can run only once.
 */
package sx.map.com.ui.helpCenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClearableEditTextWithIcon;

public class SearchQuestionActivity_ViewBinding implements Unbinder {
  private SearchQuestionActivity target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners; none of
   * them is assigned to a field of the activity.
   */
  private View backView;

  private View feedbackView;

  private View searchButtonView;

  @UiThread
  public SearchQuestionActivity_ViewBinding(SearchQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuestionActivity_ViewBinding(final SearchQuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'etSearch'", ClearableEditTextWithIcon.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.llNoitem = Utils.findRequiredViewAsType(source, R.id.ll_noitem, "field 'llNoitem'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    backView = view;
    // Each of the three views gets its own DebouncingOnClickListener, but all of them forward to
    // the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvQuestion = null;
    target.llNoitem = null;

    // Listeners are removed before the references are dropped, so a detached view no longer calls
    // into the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
