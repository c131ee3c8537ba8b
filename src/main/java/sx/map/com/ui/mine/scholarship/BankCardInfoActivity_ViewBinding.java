/*
 * Binds BankCardInfoActivity's annotated fields to views found by id and sends taps on the submit
 * view to its onClick method. The constructor looks up each view and fails at once if one is
 * missing or has the wrong type. unbind nulls the fields and removes the click listener, and may
 * run only once.
 */
package sx.map.com.ui.mine.scholarship;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class BankCardInfoActivity_ViewBinding implements Unbinder {
  private BankCardInfoActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View submitView;

  @UiThread
  public BankCardInfoActivity_ViewBinding(BankCardInfoActivity target) {
    // For an activity, the window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardInfoActivity_ViewBinding(final BankCardInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // layout must therefore hold every one of these ids with a matching type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.etActHolder = Utils.findRequiredViewAsType(source, R.id.et_account_holder_name, "field 'etActHolder'", EditableItemView.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'etIdNum'", EditableItemView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNum'", EditableItemView.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditableItemView.class);
    target.etBranchName = Utils.findRequiredViewAsType(source, R.id.et_bank_branch_name, "field 'etBranchName'", EditableItemView.class);
    target.etBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_number, "field 'etBankCardNum'", EditableItemView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.apply_step_view, "field 'stepView'", ApplyStepView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    // DebouncingOnClickListener forwards a click to doClick only when it is not a rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.etActHolder = null;
    target.etIdNum = null;
    target.etPhoneNum = null;
    target.etBankName = null;
    target.etBranchName = null;
    target.etBankCardNum = null;
    target.stepView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
