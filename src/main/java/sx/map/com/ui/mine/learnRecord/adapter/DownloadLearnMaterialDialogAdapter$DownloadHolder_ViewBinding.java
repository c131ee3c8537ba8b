/*
 * Fills a download row holder's name text, progress view and separator line from the row view, and
 * clears those fields on unbind.
 */
package sx.map.com.ui.mine.learnRecord.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.SxProgressViewNew;

public class DownloadLearnMaterialDialogAdapter$DownloadHolder_ViewBinding implements Unbinder {
  private DownloadLearnMaterialDialogAdapter.DownloadHolder target;

  /**
   * Each field is a required lookup, so a row layout missing one of these ids fails here, and the
   * progress view must also be an SxProgressViewNew.
   */
  @UiThread
  public DownloadLearnMaterialDialogAdapter$DownloadHolder_ViewBinding(
      DownloadLearnMaterialDialogAdapter.DownloadHolder target, View source) {
    this.target = target;

    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.download_View = Utils.findRequiredViewAsType(source, R.id.download_View, "field 'download_View'", SxProgressViewNew.class);
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadLearnMaterialDialogAdapter.DownloadHolder target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_name = null;
    target.download_View = null;
    target.line_view = null;
  }
}
