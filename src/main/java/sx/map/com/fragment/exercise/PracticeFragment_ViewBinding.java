/*
 * Looks up the ten views that PracticeFragment marks with @BindView in the given root view and
 * stores each in the matching field. Lookup fails at construction when an id is missing or the
 * view has the wrong type. unbind nulls all ten fields and the target, so the fragment stops
 * holding those views.
 */
package sx.map.com.fragment.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.SXViewPagerIndicator;

public class PracticeFragment_ViewBinding implements Unbinder {
  private PracticeFragment target;

  @UiThread
  public PracticeFragment_ViewBinding(PracticeFragment target, View source) {
    this.target = target;

    target.ll_storage = Utils.findRequiredViewAsType(source, R.id.ll_storage, "field 'll_storage'", LinearLayout.class);
    target.storage_num_tv = Utils.findRequiredViewAsType(source, R.id.storage_num_tv, "field 'storage_num_tv'", TextView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.error_num_tv = Utils.findRequiredViewAsType(source, R.id.error_num_tv, "field 'error_num_tv'", TextView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.profession_name = Utils.findRequiredViewAsType(source, R.id.profession_name, "field 'profession_name'", TextView.class);
    target.practice_index_page = Utils.findRequiredViewAsType(source, R.id.practice_index_page, "field 'practice_index_page'", ViewPager.class);
    target.practice_ic = Utils.findRequiredViewAsType(source, R.id.practice_ic, "field 'practice_ic'", SXViewPagerIndicator.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
    // PracticeFragment's initListener and initData use these fields, so binding must finish before
    // either runs.
    target.ll_ind = Utils.findRequiredViewAsType(source, R.id.ll_ind, "field 'll_ind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_storage = null;
    target.storage_num_tv = null;
    target.ll_error = null;
    target.error_num_tv = null;
    target.rl_select = null;
    target.profession_name = null;
    target.practice_index_page = null;
    target.practice_ic = null;
    target.no_data_view = null;
    target.ll_ind = null;
  }
}
