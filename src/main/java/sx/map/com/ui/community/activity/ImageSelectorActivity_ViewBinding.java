/*
 * Attaches the selector's back, folder, confirm and folder-cancel views to its onViewClicked
 * handler, and removes those listeners when unbinding. Each click goes through a
 * DebouncingOnClickListener. onViewClicked then tells the views apart by id.
 */
package sx.map.com.ui.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ImageSelectorActivity_ViewBinding implements Unbinder {
  private ImageSelectorActivity target;

  /**
   * The view references are kept only so unbind can detach their listeners.
   */
  private View backView;

  private View folderView;

  private View makeSureView;

  private View folderCancelView;

  /**
   * The one-argument constructor searches the activity's whole window, starting from the decor
   * view.
   */
  @UiThread
  public ImageSelectorActivity_ViewBinding(ImageSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSelectorActivity_ViewBinding(final ImageSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The string names the bound
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_folder, "method 'onViewClicked'");
    folderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_makesure, "method 'onViewClicked'");
    makeSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_folder_cancle, "method 'onViewClicked'");
    folderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is set to null before its reference is dropped, so the views stop calling into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    folderView.setOnClickListener(null);
    folderView = null;
    makeSureView.setOnClickListener(null);
    makeSureView = null;
    folderCancelView.setOnClickListener(null);
    folderCancelView = null;
  }
}
