/*
 * Butter Knife binding for CommunityFragment: the constructor finds each required view in the
 * inflated layout and assigns it to the fragment's fields, and unbind clears them again. The topic
 * square view also gets a debouncing click listener that calls onViewClick. It is kept in
 * topicSquareView so that unbind can detach that listener.
 */
package sx.map.com.ui.mainPage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import sx.map.com.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View topicSquareView;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the quoted text names the field in
    // that error.
    target.titleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.action_bar = Utils.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.fl_publish = Utils.findRequiredView(source, R.id.fl_publish, "field 'fl_publish'");
    target.fl_publish_top = Utils.findRequiredView(source, R.id.fl_publish_top, "field 'fl_publish_top'");
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.community_page = Utils.findRequiredViewAsType(source, R.id.community_page, "field 'community_page'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.item_topic_square, "field 'topic_square' and method 'onViewClick'");
    target.topic_square = view;
    topicSquareView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // and forwards the accepted click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_topic_square, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.action_bar = null;
    target.fl_publish = null;
    target.fl_publish_top = null;
    target.appbar_layout = null;
    target.community_page = null;
    target.tab_layout = null;
    target.topic_square = null;
    target.recyclerView = null;

    // Removing the listener means the view no longer refers back to the fragment after unbinding.
    topicSquareView.setOnClickListener(null);
    topicSquareView = null;
  }
}
