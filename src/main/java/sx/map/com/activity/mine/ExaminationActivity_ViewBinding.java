/*
 * Connects ExaminationActivity to its views by finding the RecyclerView and the button under a
 * root view and assigning them to the activity's fields. Button clicks go to onBtnClick through a
 * debouncing listener. unbind clears the fields and the listener and may run once; a second call
 * throws IllegalStateException.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExaminationActivity_ViewBinding implements Unbinder {
  private ExaminationActivity target;

  /**
   * Keeps the button so unbind can detach its listener after the activity's field has been nulled.
   */
  private View clickView;

  /**
   * With only the activity given, the window's decor view is used as the search root.
   */
  @UiThread
  public ExaminationActivity_ViewBinding(ExaminationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationActivity_ViewBinding(final ExaminationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_examination, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_exam, "field 'btnExam' and method 'onBtnClick'");
    target.btnExam = Utils.castView(view, R.id.btn_exam, "field 'btnExam'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind hit the guard above.
    this.target = null;

    target.recyclerView = null;
    target.btnExam = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
