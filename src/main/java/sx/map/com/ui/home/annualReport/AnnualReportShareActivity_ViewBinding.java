/*
 * Connects AnnualReportShareActivity to its layout. The constructor fills eight view fields by id
 * and attaches click listeners to the three share views, each forwarding to the activity's
 * onClick. References to those three views are kept so unbind can detach their listeners; unbind
 * also nulls the activity's fields and may run only once.
 */
package sx.map.com.ui.home.annualReport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AnnualReportShareActivity_ViewBinding implements Unbinder {
  private AnnualReportShareActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View shareWechatView;

  private View shareMomentsView;

  private View shareCommunityView;

  @UiThread
  public AnnualReportShareActivity_ViewBinding(AnnualReportShareActivity target) {
    // Without an explicit root, lookups search the activity's whole window starting from its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public AnnualReportShareActivity_ViewBinding(final AnnualReportShareActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvKeyWords = Utils.findRequiredViewAsType(source, R.id.tv_key_words, "field 'tvKeyWords'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvKeywordTitle = Utils.findRequiredViewAsType(source, R.id.tv_keyword_title, "field 'tvKeywordTitle'", TextView.class);
    target.layoutShareContent = Utils.findRequiredViewAsType(source, R.id.layout_share_content, "field 'layoutShareContent'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onClick'");
    shareWechatView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // it, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_moments, "method 'onClick'");
    shareMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_community, "method 'onClick'");
    shareCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnualReportShareActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivQrCode = null;
    target.tvUserName = null;
    target.tvKeyWords = null;
    target.tvDescription = null;
    target.tvFlag = null;
    target.tvKeywordTitle = null;
    target.layoutShareContent = null;

    // Removing the listeners keeps a click after unbind from calling onClick on an activity whose
    // fields are already null.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareMomentsView.setOnClickListener(null);
    shareMomentsView = null;
    shareCommunityView.setOnClickListener(null);
    shareCommunityView = null;
  }
}
