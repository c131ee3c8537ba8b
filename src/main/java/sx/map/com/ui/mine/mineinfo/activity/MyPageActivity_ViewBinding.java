/*
 * Connects MyPageActivity's fields to its views for Butter Knife. The constructor finds nine
 * required views under the source root and stores each in the matching activity field. It gives
 * the fans, follows and collect counters debounced click listeners that all call the activity's
 * single onViewClicked, which then branches on the view id. The three clickable views are also
 * kept here so that unbind can detach their listeners after nulling every field. unbind can run
 * only once and throws on a second call.
 */
package sx.map.com.ui.mine.mineinfo.activity;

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

public class MyPageActivity_ViewBinding implements Unbinder {
  private MyPageActivity target;

  /**
   * Held only so that unbind can clear its listener; the follows and collect fields below serve
   * the same purpose.
   */
  private View fansClickView;

  private View followsClickView;

  private View collectClickView;

  @UiThread
  public MyPageActivity_ViewBinding(MyPageActivity target) {
    // Binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPageActivity_ViewBinding(final MyPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under the root or the view has another
    // class, so the layout and the field types must match.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    fansClickView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's re-enable
    // has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follows, "field 'tvFollows' and method 'onViewClicked'");
    target.tvFollows = Utils.castView(view, R.id.tv_follows, "field 'tvFollows'", TextView.class);
    followsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabMyPage = Utils.findRequiredViewAsType(source, R.id.tab_my_page, "field 'tabMyPage'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageActivity target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.ivGender = null;
    target.tvFans = null;
    target.tvFollows = null;
    target.tvCollect = null;
    target.tvSignature = null;
    target.viewPager = null;
    target.tabMyPage = null;

    // The anonymous listeners hold the activity, so clearing them stops the views from keeping it
    // reachable.
    fansClickView.setOnClickListener(null);
    fansClickView = null;
    followsClickView.setOnClickListener(null);
    followsClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
  }
}
