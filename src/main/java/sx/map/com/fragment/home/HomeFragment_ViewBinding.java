/*
 * Binds the home fragment's views: the constructor looks up each required view in the inflated
 * layout and assigns it to the matching HomeFragment field, and unbind clears them again. The
 * back-to-top image also gets a debounced click listener that calls onViewClicked, and that view
 * is kept in topView so unbind can detach the listener.
 */
package sx.map.com.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.pulltorefresh.CustomPtrFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View topView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message when a view is missing or has the wrong
    // type.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.home_rcv, "field 'mRcv'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.home_ptr, "field 'mPtr'", CustomPtrFrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.top_iv, "field 'mTopIv' and method 'onViewClicked'");
    target.mTopIv = Utils.castView(view, R.id.top_iv, "field 'mTopIv'", ImageView.class);
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.home_empty_view, "field 'emptyView'", EmptyView.class);
    target.im_search = Utils.findRequiredViewAsType(source, R.id.im_search, "field 'im_search'", ImageView.class);
    target.imHomeSearchIcon = Utils.findRequiredViewAsType(source, R.id.img_home_search_icon, "field 'imHomeSearchIcon'", ImageView.class);
    target.ll_search_bg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'll_search_bg'", LinearLayout.class);
    target.rlHomeSearch = Utils.findRequiredViewAsType(source, R.id.rl_home_search, "field 'rlHomeSearch'", RelativeLayout.class);
    target.etHomeSearch = Utils.findRequiredViewAsType(source, R.id.home_search_et, "field 'etHomeSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mPtr = null;
    target.mTopIv = null;
    target.emptyView = null;
    target.im_search = null;
    target.imHomeSearchIcon = null;
    target.ll_search_bg = null;
    target.rlHomeSearch = null;
    target.etHomeSearch = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    topView.setOnClickListener(null);
    topView = null;
  }
}
