/*
 * Binds the publish screen's views to the activity's fields and routes clicks on the topic delete
 * icon and the back button to its onViewClicked handler; unbind reverses this once, clearing the
 * fields and both listeners.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View ivTopicDeleteView;

  private View ivBackView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set; a missing view
    // makes the required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.etEmotion = Utils.findRequiredViewAsType(source, R.id.et_emotion, "field 'etEmotion'", EditText.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.flTopic = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic'");
    view = Utils.findRequiredView(source, R.id.iv_topic_delete, "field 'ivTopicDelete' and method 'onViewClicked'");
    target.ivTopicDelete = view;
    // Kept apart from the target field so unbind can still reach the view to remove its listener
    // after the target is released.
    ivTopicDeleteView = view;
    // The debouncing listener drops rapid repeat taps; both listeners hand the same handler the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTopic = Utils.findRequiredView(source, R.id.rl_topic, "field 'rlTopic'");
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    // The back button is only wired for clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    PublishActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmotion = null;
    target.rvPhotos = null;
    target.rlContent = null;
    target.tvCount = null;
    target.flTopic = null;
    target.ivTopicDelete = null;
    target.rlTopic = null;
    target.tvTopicTitle = null;

    ivTopicDeleteView.setOnClickListener(null);
    ivTopicDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
