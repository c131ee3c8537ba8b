/*
 * Looks up the ApplySalesActivity views by id inside a root view and stores them in the activity's
 * fields. It also routes clicks on the commit button to target.onViewClicked. The constructor does
 * all the binding in one pass. unbind() undoes it by clearing every field and detaching the click
 * listener, so it must be called at most once per binding.
 */
package sx.map.com.ui.mine.workorder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.view.SxRadioGroup;

public class ApplySalesActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value is what marks the bindings as already cleared.
   */
  private ApplySalesActivity target;

  /**
   * The commit button is kept here only so that unbind can remove the listener that was set on it.
   */
  private View commitView;

  @UiThread
  public ApplySalesActivity_ViewBinding(ApplySalesActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySalesActivity_ViewBinding(final ApplySalesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // string names the field in that error.
    target.mTvSelectSales = Utils.findRequiredViewAsType(source, R.id.tv_select_sales, "field 'mTvSelectSales'", HtmlTextView.class);
    target.mRadioGroupSales = Utils.findRequiredViewAsType(source, R.id.radio_group_sales, "field 'mRadioGroupSales'", SxRadioGroup.class);
    target.mTvSelectSaleType = Utils.findRequiredViewAsType(source, R.id.tv_select_sale_type, "field 'mTvSelectSaleType'", HtmlTextView.class);
    target.mRadioGroupSaleTypes = Utils.findRequiredViewAsType(source, R.id.radio_group_sale_type, "field 'mRadioGroupSaleTypes'", RadioGroup.class);
    target.tvSalesDemand = Utils.findRequiredViewAsType(source, R.id.tv_sales_demand, "field 'tvSalesDemand'", HtmlTextView.class);
    target.mEditSalesDemand = Utils.findRequiredViewAsType(source, R.id.edit_sales_demand, "field 'mEditSalesDemand'", EditText.class);
    target.tvLengthLimit = Utils.findRequiredViewAsType(source, R.id.tv_length_limit, "field 'tvLengthLimit'", TextView.class);
    target.tvUploadPic = Utils.findRequiredViewAsType(source, R.id.tv_upload_pic, "field 'tvUploadPic'", HtmlTextView.class);
    target.mLayoutContainUploadImages = Utils.findRequiredViewAsType(source, R.id.layout_contain_upload_images, "field 'mLayoutContainUploadImages'", LinearLayout.class);
    target.mIdDefaultImage = Utils.findRequiredViewAsType(source, R.id.id_default_image, "field 'mIdDefaultImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_commit, "method 'onViewClicked'");
    commitView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // fast double tap on commit reaches onViewClicked once.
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
    ApplySalesActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectSales = null;
    target.mRadioGroupSales = null;
    target.mTvSelectSaleType = null;
    target.mRadioGroupSaleTypes = null;
    target.tvSalesDemand = null;
    target.mEditSalesDemand = null;
    target.tvLengthLimit = null;
    target.tvUploadPic = null;
    target.mLayoutContainUploadImages = null;
    target.mIdDefaultImage = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
