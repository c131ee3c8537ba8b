/*
 * Looks up the question view and the top padding view of QuestionFragment by id and nulls them
 * again on unbind.
 */
package sx.map.com.ui.study.exam.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.study.exam.view.QuestionView;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    target.questionView = Utils.findRequiredViewAsType(source, R.id.question_view, "field 'questionView'", QuestionView.class);
    // This view is bound as a plain View, so no type check is made on it.
    target.topPaddingView = Utils.findRequiredView(source, R.id.view_top_padding, "field 'topPaddingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    // Guards against unbinding twice: after the first call the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionView = null;
    target.topPaddingView = null;
  }
}
