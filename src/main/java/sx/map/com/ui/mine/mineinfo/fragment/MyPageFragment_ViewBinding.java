/*
 * Connects MyPageFragment to its inflated layout. The constructor finds the RecyclerView and the
 * SmartRefreshLayout by id and assigns them to the fragment's fields, and unbind clears both.
 * unbind can run only once; after target is set to null, a second call throws.
 */
package sx.map.com.ui.mine.mineinfo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;

public class MyPageFragment_ViewBinding implements Unbinder {
  private MyPageFragment target;

  @UiThread
  public MyPageFragment_ViewBinding(MyPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or its view is of another type.
    target.homeRcv = Utils.findRequiredViewAsType(source, R.id.home_rcv, "field 'homeRcv'", RecyclerView.class);
    target.homePtr = Utils.findRequiredViewAsType(source, R.id.home_ptr, "field 'homePtr'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRcv = null;
    target.homePtr = null;
  }
}
