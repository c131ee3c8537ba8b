/*
 * Binds the seven views of QuestionMaterialFragment by id in the constructor and releases all of
 * them in unbind. The fragment reference doubles as the marker for whether binding is still
 * active.
 */
package sx.map.com.ui.study.exam.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;

import sx.map.com.R;
import sx.map.com.ui.study.exam.view.CockUpView;

public class QuestionMaterialFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which makes a second unbind throw.
   */
  private QuestionMaterialFragment target;

  @UiThread
  public QuestionMaterialFragment_ViewBinding(QuestionMaterialFragment target, View source) {
    this.target = target;

    // rootView and rlPull are bound as plain Views, so no type check is made on them. The other
    // five lookups also check the view's class.
    target.rootView = Utils.findRequiredView(source, R.id.container, "field 'rootView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The heading must be a FlexibleRichTextView, because the fragment sets rich text and a click
    // listener on it.
    target.head = Utils.findRequiredViewAsType(source, R.id.mix_head, "field 'head'", FlexibleRichTextView.class);
    target.cockView = Utils.findRequiredViewAsType(source, R.id.cock_view, "field 'cockView'", CockUpView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.rlPull = Utils.findRequiredView(source, R.id.rl_pull, "field 'rlPull'");
    // A missing view_pager id makes binding fail here, before initViews2 can use the pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionMaterialFragment target = this.target;
    // Reading into a local before nulling the field lets the views below be cleared through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's hold on the old view tree after unbind.
    target.rootView = null;
    target.scrollView = null;
    target.head = null;
    target.cockView = null;
    target.tvPosition = null;
    target.rlPull = null;
    target.viewPager = null;
  }
}
