/*
 * Connects the register-and-query screen's views to fields of RegisterAndQueryActivity and sends
 * clicks on five of them to the activity's one onViewClicked(View) handler. The constructor finds
 * each view by id in the source hierarchy and casts it to the field's type. For each clickable
 * view it also keeps a private reference and attaches a debouncing listener. unbind() undoes this:
 * it clears the activity's fields, detaches every listener and drops the kept references. It can
 * succeed only once per binding.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class RegisterAndQueryActivity_ViewBinding implements Unbinder {
  private RegisterAndQueryActivity target;

  /**
   * The five View fields below keep the clickable views, so unbind() can remove their listeners
   * after the activity's own fields have been nulled.
   */
  private View viewSelectProfession;

  private View viewSelectAddress;

  private View viewRegister;

  private View viewCopy;

  private View viewGuide;

  @UiThread
  public RegisterAndQueryActivity_ViewBinding(RegisterAndQueryActivity target) {
    // Binding against the window's decor view covers everything the activity has set as content,
    // so this constructor only finds the views once the layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAndQueryActivity_ViewBinding(final RegisterAndQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time instead of at first use.
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_profession, "field 'rlSelectProfession' and method 'onViewClicked'");
    target.rlSelectProfession = Utils.castView(view, R.id.rl_select_profession, "field 'rlSelectProfession'", RelativeLayout.class);
    viewSelectProfession = view;
    // All clickable views share onViewClicked, which gets the tapped view so it can branch on its
    // id. The debouncing listener drops a tap that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_address, "field 'rlSelectAddress' and method 'onViewClicked'");
    target.rlSelectAddress = Utils.castView(view, R.id.rl_select_address, "field 'rlSelectAddress'", RelativeLayout.class);
    viewSelectAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", Button.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_guide, "field 'tvGuide' and method 'onViewClicked'");
    target.tvGuide = Utils.castView(view, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'tvOpenDate'", TextView.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAndQueryActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProfession = null;
    target.rlSelectProfession = null;
    target.tvAddress = null;
    target.rlSelectAddress = null;
    target.btnRegister = null;
    target.btnCopy = null;
    target.ivArrow = null;
    target.tvGuide = null;
    target.tvOpenDate = null;
    target.llRegister = null;

    // Each listener captured the activity through the final target parameter, so detaching it here
    // releases that reference along with the view.
    viewSelectProfession.setOnClickListener(null);
    viewSelectProfession = null;
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
  }
}
