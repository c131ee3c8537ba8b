/*
 * Binds a PdfActivity's views to its fields and click handler, and undoes that binding in unbind.
 * The constructor looks up each required view in a source view, which defaults to the window's
 * decor view, and writes it into the target's field. Three of those views get a
 * DebouncingOnClickListener that forwards the click to target.onClick. The same three views are
 * also kept in this object so that unbind can remove their listeners. unbind can succeed only
 * once; a second call throws IllegalStateException.
 */
package sx.map.com.ui.study.exercises.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  private View viewTvJump;

  private View viewIvOrientation;

  private View viewIvBack;

  @UiThread
  public PdfActivity_ViewBinding(PdfActivity target) {
    // The decor view is the search root here, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfActivity_ViewBinding(final PdfActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onClick'");
    target.mTvJump = view;
    viewTvJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_orientation, "field 'mIvOrientation' and method 'onClick'");
    target.mIvOrientation = view;
    viewIvOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    // iv_back has a click handler but no target field, so this object is the only holder of it and
    // the only way to detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfActivity target = this.target;
    // Clearing target first makes any later call fail at the guard instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mTvJump = null;
    target.mIvOrientation = null;
    target.mTvIndex = null;
    target.mContainer = null;

    // The listeners hold the final target captured by the constructor, so removing them ends the
    // views' reference to the activity.
    viewTvJump.setOnClickListener(null);
    viewTvJump = null;
    viewIvOrientation.setOnClickListener(null);
    viewIvOrientation = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
