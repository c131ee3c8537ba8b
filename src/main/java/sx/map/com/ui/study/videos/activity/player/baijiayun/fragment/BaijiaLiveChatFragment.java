/*
 * Shows a live room's chat like the playback chat, plus an announcement line. The user's own new
 * messages always pull the list to the bottom. bindLiveRoom makes two main-thread subscriptions.
 * Announcement changes pass through showAnnouncement into the adapter. Chat updates reload the
 * adapter from the room's full message list. Auto-scroll happens on the first load, on an own
 * message, or when no touch is pending. A touch pauses auto-scroll for three seconds through the
 * handler. onDestroy disposes both subscriptions and removes pending handler messages.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.player.baijiayun.chat.ChatWithAnnouncementAdapter;
import map.com.utils.LinearLayoutManager;

public class BaijiaLiveChatFragment extends BaseFragment implements View.OnTouchListener {

  @BindView(R.id.replay_chat_rcv) RecyclerView mRcv;

  private ChatWithAnnouncementAdapter adapter = new ChatWithAnnouncementAdapter();
  private Disposable chatDisposable;
  private Disposable announcementDisposable;
  private boolean initialLoaded;
  private boolean userScrolling;
  private boolean lastFromSelf;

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

  private void showAnnouncement(IAnnouncementModel data) {
    // This stays null when the announcement has no content, and that null is still handed to the
    // adapter below.
    SpannableString announcementString = null;
    if (!TextUtils.isEmpty(data.getContent())) {
      announcementString = new SpannableString("公告：" + data.getContent());
      if (!TextUtils.isEmpty(data.getLink())) {
        URLSpan urlSpan = new URLSpan(data.getLink());
        // The span starts at 3, the length of the three-character prefix, so it covers only the
        // content. For example, content of 5 characters gets a span from 3 to 8.
        announcementString.setSpan(urlSpan, 3, data.getContent().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    // This runs on every announcement change, including empty ones, so the adapter always receives
    // the latest state.
    adapter.setAnnouncement(announcementString);
    adapter.notifyDataSetChanged();
  }

  private void pauseAutoScroll() {
    userScrolling = true;
    scrollHandler.removeMessages(0);
    // Restarts the three-second pause on each touch. The handler then clears userScrolling and
    // scrolls down.
    scrollHandler.sendEmptyMessageDelayed(0, 3000);
  }

  private void scrollToBottom() {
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
    mRcv.setOnTouchListener(this);
  }

  public void bindLiveRoom(final Context context, final LiveRoom room) {
    announcementDisposable = room.getObservableOfAnnouncementChange()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(announcementModel -> showAnnouncement(announcementModel));
    chatDisposable = room.getChatVM().getObservableOfNotifyDataChange()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> {
          if (adapter != null && mRcv != null && !list.isEmpty()) {
            // The adapter is filled from the room's full message list, not from the emitted list.
            // The emitted list is only read for its last sender.
            adapter.setData(context, room.getChatVM().getMessageList(), room.getChatVM().getExpressions());
            adapter.notifyDataSetChanged();
            // The sender of the last emitted message decides whether the newest message is the
            // current user's own.
            String fromUserId = list.get(list.size() - 1).getFrom().getUserId();
            String selfUserId = room.getCurrentUser().getUserId();
            boolean fromSelf = lastFromSelf = fromUserId.equals(selfUserId);
            if (!initialLoaded) {
              userScrolling = false;
              initialLoaded = true;
              scrollToBottom();
            } else if (fromSelf) {
              userScrolling = false;
              scrollToBottom();
            } else if (!userScrolling) scrollToBottom();
          }
        });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (chatDisposable != null) chatDisposable.dispose();
    if (announcementDisposable != null) announcementDisposable.dispose();
    // Disposing both subscriptions stops chat and announcement updates from reaching the adapter
    // after destroy.
    scrollHandler.removeCallbacksAndMessages(null);
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    pauseAutoScroll();
    // Returning false leaves the touch unconsumed, so the list still scrolls while auto-scroll is
    // paused.
    return false;
  }
}
