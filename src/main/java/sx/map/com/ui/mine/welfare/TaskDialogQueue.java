/*
 * Shows a queue of task reward cards over the current screen and closes itself when the queue
 * empties, on a touch the list does not consume, or after DISMISS_DELAY_MS without interaction.
 * launch starts it from the top activity with the receivers as an intent extra, and initData and
 * onNewIntent add them to the receivers list that PopAdapter shows. A claim calls WelfareApi and,
 * on success, removes the card through onClose. Interactions restart the single dismiss timer held
 * in handler, and finish cancels it.
 */
package sx.map.com.ui.mine.welfare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ActivityStackManager;
import sx.map.com.bean.welfare.TaskReceiver;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.adapter.PopAdapter;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import map.com.utils.SafeHandler;

/**
 * 弹窗队列
 */
public class TaskDialogQueue extends BaseActivity implements PopAdapter.PopListener {

  /**
   * Milliseconds of inactivity after which the whole queue is dropped.
   */
  public static final int DISMISS_DELAY_MS = 3500;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  private PopAdapter adapter;
  private List<TaskReceiver> receivers = new ArrayList<>();

  private final SafeHandler handler = new SafeHandler(message -> {
    receivers.clear();
    finish();
    return false;
  });

  private void resetDismissTimer() {
    // Removing every pending message first keeps at most one timer, so each call moves the
    // deadline to 3500 ms from now.
    handler.removeCallbacksAndMessages(null);
    handler.sendEmptyMessageDelayed(0, DISMISS_DELAY_MS);
  }

  private void refreshWithAnimation() {
    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down);
    recyclerView.setLayoutAnimation(controller);
    adapter.notifyDataSetChanged();
    recyclerView.scheduleLayoutAnimation();
  }

  public static void launch(List<TaskReceiver> taskReceiverList) {
    // Does nothing when the stack manager has no top activity, so the receivers are dropped.
    Activity activity = ActivityStackManager.getInstance().getTopActivity();
    if (activity != null) {
      Intent intent = new Intent();
      // Copied into an ArrayList because the extra must be an ArrayList of Parcelables.
      intent.putParcelableArrayListExtra("data", new ArrayList<>(taskReceiverList));
      intent.setClass(activity, TaskDialogQueue.class);
      activity.startActivity(intent);
    }
  }

  @Override
  public void onClose(TaskReceiver currentReceiver) {
    // The index is read before removal because notifyItemRemoved needs the old position.
    int indexOfCurrent = receivers.indexOf(currentReceiver);
    if (indexOfCurrent >= 0) {
      receivers.remove(currentReceiver);
      adapter.notifyItemRemoved(indexOfCurrent);
      resetDismissTimer();
    }

    // Checked even when the receiver was not found, so a close on an already empty queue still
    // finishes.
    if (receivers.isEmpty()) {
      finish();
    }
  }

  @Override
  public void onReceive(TaskReceiver currentReceiver) {
    // The timer restarts when the claim starts; the card stays until the request succeeds and
    // onClose removes it.
    resetDismissTimer();
    WelfareApi.receiveTaskReward(mContext, currentReceiver.getReceiveKey(), new RSPCallback(mContext) {
      @Override
      public void onSuccess(RSPBean rspBean) {
        onClose(currentReceiver);
        showToastShortTime("领取成功");
      }
    });
  }

  @Override
  protected void beforeBindContentView() {
    // Only API 26 leaves the orientation unspecified; every other version locks to portrait.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_translucent_theme;
  }

  @Override
  public void finish() {
    // Cancels the timer so a pending message cannot call finish a second time.
    handler.removeCallbacksAndMessages(null);
    super.finish();
  }

  @Override
  protected void initData() {
    ArrayList<TaskReceiver> receiverList = getIntent().getParcelableArrayListExtra("data");
    if (receiverList != null) {
      receivers.addAll(receiverList);
    }
    adapter = new PopAdapter(receivers, mContext, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setAdapter(adapter);
    resetDismissTimer();
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    ArrayList<TaskReceiver> receiverList = intent.getParcelableArrayListExtra("data");
    if (receiverList != null) {
      receivers.addAll(receiverList);
      // The adapter is null until initData has run, so the list is animated and the timer
      // restarted only once it is set up.
      if (adapter != null) {
        refreshWithAnimation();
        resetDismissTimer();
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any touch the list does not consume closes the whole queue at once.
    receivers.clear();
    finish();
    return super.onTouchEvent(event);
  }
}
