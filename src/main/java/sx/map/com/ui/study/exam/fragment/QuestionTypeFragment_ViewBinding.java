/*
 * Binds the title and content text views of QuestionTypeFragment by id and nulls them on unbind.
 */
package sx.map.com.ui.study.exam.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class QuestionTypeFragment_ViewBinding implements Unbinder {
  private QuestionTypeFragment target;

  @UiThread
  public QuestionTypeFragment_ViewBinding(QuestionTypeFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionTypeFragment target = this.target;
    // Throws if unbind is called a second time, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment keeps no view references after unbind.
    target.tvTitle = null;
    target.tvContent = null;
  }
}
