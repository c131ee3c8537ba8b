/*
 * Connects NoticeFileDownloadActivity's annotated view fields and its click handler to the views
 * of its layout, and releases them again. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each required view by id, assigns it to the activity field,
 * and routes clicks on the download button and the stop image to onViewClicked. unbind clears the
 * fields and listeners and may be called only once.
 */
package sx.map.com.ui.message.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class NoticeFileDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; it is null after unbinding.
   */
  private NoticeFileDownloadActivity target;

  private View viewBtnDownload;

  /**
   * The stop image has no field on the activity, so this is the only reference unbind has for
   * removing its listener.
   */
  private View viewImgStop;

  @UiThread
  public NoticeFileDownloadActivity_ViewBinding(NoticeFileDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeFileDownloadActivity_ViewBinding(final NoticeFileDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted
    // description names the field in the message.
    target.imgSourceType = Utils.findRequiredViewAsType(source, R.id.img_source_type, "field 'imgSourceType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClicked'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    viewBtnDownload = view;
    // The debouncing listener drops clicks that follow one another too closely, so a single tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_stop, "method 'onViewClicked'");
    viewImgStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFileDownloadActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSourceType = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.tvProgress = null;
    target.progressbar = null;
    target.llProgress = null;
    target.btnDownload = null;

    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewImgStop.setOnClickListener(null);
    viewImgStop = null;
  }
}
