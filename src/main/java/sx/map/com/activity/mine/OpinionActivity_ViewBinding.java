/*
 * Fills OpinionActivity's four view fields from a root view and nulls them again in unbind(). No
 * listeners are attached here, because the activity sets its own button listener in initViews.
 */
package sx.map.com.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity activity;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Searching from the decor view requires the content view to have been set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target, View source) {
    this.activity = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_opinion_title, "field 'tvTitle'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_opinion_answer, "field 'tvAnswer'", TextView.class);
    target.edtOpinion = Utils.findRequiredViewAsType(source, R.id.edt_opinion, "field 'edtOpinion'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_opinion_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = this.activity;
    // The activity reference serves as the bound flag: a second unbind() finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvTitle = null;
    target.tvAnswer = null;
    target.edtOpinion = null;
    target.btnConfirm = null;
  }
}
