/*
 * Shows playback chat messages in a list and keeps the list at the newest message unless the user
 * has touched it recently. bindChatRoom subscribes to the room's chat updates on the main thread.
 * Each nonempty update replaces the adapter data, then scrolls to the bottom on the first load or
 * when no touch is pending. A touch sets userScrolling and schedules a handler message three
 * seconds later, which clears the flag and scrolls down. onDestroy disposes the subscription and
 * drops any pending message.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.playback.PBRoom;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.player.baijiayun.chat.ChatMessageAdapter;
import map.com.utils.LinearLayoutManager;

public class BaijiaChatFragment extends BaseFragment implements View.OnTouchListener {

  @BindView(R.id.replay_chat_rcv) RecyclerView mRcv;

  private final ChatMessageAdapter adapter = new ChatMessageAdapter();
  private Disposable chatDisposable;
  /**
   * Stays false until the first nonempty update, which always scrolls to the bottom whatever
   * userScrolling holds.
   */
  private boolean initialLoaded;
  /**
   * Set from a touch until the delayed handler message fires; while it is set, incoming messages
   * leave the scroll position alone.
   */
  private boolean userScrolling;

  // Resumes auto-scrolling to the newest message once the user stopped touching the list.
  @SuppressLint("HandlerLeak")
  private Handler scrollHandler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      userScrolling = false;
      if (adapter != null && mRcv != null && adapter.getItemCount() > 0) {
        scrollToBottom();
      }
    }
  };

  private void pauseAutoScroll() {
    userScrolling = true;
    // Removing the pending message first restarts the window. For example, touches at 0 ms and
    // 2000 ms resume auto-scroll at 5000 ms, not at 3000 ms.
    scrollHandler.removeMessages(0);
    scrollHandler.sendEmptyMessageDelayed(0, 3000);
  }

  private void scrollToBottom() {
    // Drops any pending resume message, since the list is being moved to the bottom now anyway.
    scrollHandler.removeMessages(0);
    if (mRcv.getLayoutManager() != null) ((LinearLayoutManager) mRcv.getLayoutManager()).scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
  }

  @Override public int getLayoutId2() {
    return R.layout.fragment_baijia_chat;
  }

  @Override public void initViews2() {
    mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
    OverScrollDecoratorHelper.setUpOverScroll(mRcv, 0);
    mRcv.setAdapter(adapter);
    // Every touch on the list goes through onTouch into pauseAutoScroll.
    mRcv.setOnTouchListener(this);
  }

  public void bindChatRoom(final Context context, PBRoom pbRoom) {
    chatDisposable = pbRoom.getChatVM().getObservableOfNotifyDataChange().observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
      // Empty updates are skipped, so an empty list leaves the messages already shown in place.
      if (adapter != null && mRcv != null && !list.isEmpty()) {
        adapter.setData(context, list, pbRoom.getChatVM().getExpressions());
        adapter.notifyDataSetChanged();
        if (!initialLoaded) {
          userScrolling = false;
          initialLoaded = true;
          scrollToBottom();
        } else if (!userScrolling) scrollToBottom();
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (chatDisposable != null) chatDisposable.dispose();
    // Removing all messages stops a delayed resume from scrolling a list whose fragment has been
    // destroyed.
    scrollHandler.removeCallbacksAndMessages(null);
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    pauseAutoScroll();
    // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls normally.
    return false;
  }
}
