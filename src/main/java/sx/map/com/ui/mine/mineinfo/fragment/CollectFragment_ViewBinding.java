/*
 * Looks up the collection screen's two radio buttons, their group and the pager in the inflated
 * layout and assigns them to the fragment's fields. Construction fails if any id is missing or
 * belongs to a view of another type. unbind nulls the same four fields once; a second call throws.
 */
package sx.map.com.ui.mine.mineinfo.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  @UiThread
  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left_btn, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right_btn, "field 'rbRight'", RadioButton.class);
    target.rgSelector = Utils.findRequiredViewAsType(source, R.id.rg_selector, "field 'rgSelector'", RadioGroup.class);
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vpCollection'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The saved target is cleared before the fields, so any later unbind call hits the null check
    // above and throws.
    this.target = null;

    target.rbLeft = null;
    target.rbRight = null;
    target.rgSelector = null;
    target.vpCollection = null;
  }
}
