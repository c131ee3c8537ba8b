/*
 * Connects MineEditActivity's fields to views found under a root view, and sends clicks on nine of
 * those views to onViewClicked. unbind undoes this: it nulls the activity's fields and clears the
 * listeners. The constructor must run before unbind, and unbind can run only once.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ItemInfoView;

public class MineEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private MineEditActivity target;

  /**
   * Kept only so that unbind can remove the click listeners, including on rl_head, which has no
   * field in the activity.
   */
  private View signatureView;
  private View nickNameView;
  private View sexView;
  private View birthView;
  private View phoneView;
  private View cityView;
  private View addressSetView;
  private View nationView;
  private View headView;

  @UiThread
  public MineEditActivity_ViewBinding(MineEditActivity activity) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MineEditActivity_ViewBinding(final MineEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scv_mine_edit, "field 'scrollView'", ScrollView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_mine_signature, "field 'tvSignature' and method 'onViewClicked'");
    target.tvSignature = Utils.castView(view, R.id.et_mine_signature, "field 'tvSignature'", TextView.class);
    signatureView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one is handled,
    // so double taps do not open two pickers or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llName is bound for display only and gets no click listener.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_mine_name, "field 'llName'", ItemInfoView.class);
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onViewClicked'");
    target.llNickName = Utils.castView(view, R.id.ll_nick_name, "field 'llNickName'", ItemInfoView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_mine_sex, "field 'llSex'", ItemInfoView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_birth, "field 'llBirth' and method 'onViewClicked'");
    target.llBirth = Utils.castView(view, R.id.ll_mine_birth, "field 'llBirth'", ItemInfoView.class);
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_mine_phone, "field 'llPhone'", ItemInfoView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_mine_city, "field 'llCity'", ItemInfoView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_address_set, "field 'llAddressSet' and method 'onViewClicked'");
    target.llAddressSet = Utils.castView(view, R.id.ll_mine_address_set, "field 'llAddressSet'", ItemInfoView.class);
    addressSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_nation, "field 'llNation' and method 'onViewClicked'");
    target.llNation = Utils.castView(view, R.id.ll_mine_nation, "field 'llNation'", ItemInfoView.class);
    nationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached to the head row; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. The activity's view fields are nulled first, then
   * each stored view's listener is cleared and its reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.scrollView = null;
    target.imgHead = null;
    target.tvSignature = null;
    target.llName = null;
    target.llNickName = null;
    target.llSex = null;
    target.llBirth = null;
    target.llPhone = null;
    target.llCity = null;
    target.llAddressSet = null;
    target.llNation = null;

    signatureView.setOnClickListener(null);
    signatureView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    addressSetView.setOnClickListener(null);
    addressSetView = null;
    nationView.setOnClickListener(null);
    nationView = null;
    headView.setOnClickListener(null);
    headView = null;
  }
}
