/*
 * Connects PersonalHomePageActivity's annotated view fields to views in its layout and sends
 * clicks on the fans count, the follows count and the follow button to its onViewClicked. The
 * constructor looks up each required view, casts it to the field's type and stores it; the three
 * clickable views are also kept in this object. unbind reverses this by clearing the activity's
 * fields and the click listeners, and it may run only once.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import sx.map.com.R;
import sx.map.com.view.UserRelationView;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  private PersonalHomePageActivity target;

  /**
   * Kept here so that unbind can detach the click listeners after the activity's fields have been
   * cleared.
   */
  private View tvFansView;

  private View tvFollowsView;

  private View btnFollowsView;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.relationView = Utils.findRequiredViewAsType(source, R.id.relation_view, "field 'relationView'", UserRelationView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.llFans = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans'");
    // One lookup serves both the field and the click binding; castView then checks the same view
    // against TextView.
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follows, "field 'tvFollows' and method 'onViewClicked'");
    target.tvFollows = Utils.castView(view, R.id.tv_follows, "field 'tvFollows'", TextView.class);
    tvFollowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follows, "field 'btnFollows' and method 'onViewClicked'");
    target.btnFollows = Utils.castView(view, R.id.btn_follows, "field 'btnFollows'", TextView.class);
    btnFollowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabMyPage = Utils.findRequiredViewAsType(source, R.id.tab_my_page, "field 'tabMyPage'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.relationView = null;
    target.ivGender = null;
    target.llFans = null;
    target.tvFans = null;
    target.tvFollows = null;
    target.tvSignature = null;
    target.btnFollows = null;
    target.tabMyPage = null;
    target.viewPager = null;

    // Each listener is removed so that the views no longer keep the listeners, which refer to the
    // activity.
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    tvFollowsView.setOnClickListener(null);
    tvFollowsView = null;
    btnFollowsView.setOnClickListener(null);
    btnFollowsView = null;
  }
}
