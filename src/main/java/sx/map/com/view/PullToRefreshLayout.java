/*
 * Pull-to-refresh and pull-to-load container that stacks three children (header above, content,
 * footer below) and shifts all three by the current pull offset during layout. dispatchTouchEvent
 * turns vertical finger movement into a positive pullDownDistance or a negative pullUpDistance,
 * damped by dragRatio. Once the header or footer height is passed, the state moves from normal to
 * ready. On release it enters refreshing or loading, calls the OnRefreshListener, and starts
 * MessageTimer, whose ticks run handler to step the offset back toward zero or hold it at the
 * header or footer height. Callers end the busy state with refreshFinish or loadMoreFinish.
 */
package sx.map.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import sx.map.com.R;
import map.com.utils.DateUtils;
import sx.map.com.view.pullableview.Pullable;

public class PullToRefreshLayout extends RelativeLayout {
	public static final String TAG = "PullToRefreshLayout";
	// 初始状态
	public static final int STATE_NORMAL = 0;

	// 释放刷新
	public static final int STATE_PULL_TO_REFRESH = 1;

	// 正在刷新
	public static final int STATE_REFRESHING = 2;

	//释放加载更多
	public static final int STATE_PULL_TO_LOAD = 3;

	// 正在加载
	public static final int STATE_LOADING = 4;

	// 刷新完成
	public static final int STATE_DONE = 5;

	// 向下滑动方向标示
	public static final int DIRECTION_DOWN =0;

	// 向上滑动方向标示
	public static final int DIRECTION_UP =1;

	// 下拉状态
	private int state = STATE_NORMAL;



	private Context context;

	// 按下Y坐标，上一个事件点Y坐标
	private float downY, lastTouchY;

	// 上次移动的 X,Y
	private float lastX, lastY;
	// 存放还滑动的 水平距离、垂直距离
	private float sumDx,sumDy;

	// 下拉的距离
	public volatile float  pullDownDistance = 0.0F;
	/**
	 * pullDownDistance stays at zero or above and pullUpDistance at zero or below; onLayout shifts
	 * every child by their sum. The touch code only starts a pull-up when pullDownDistance is
	 * zero. pullDownDistance is volatile because RefreshTask reads it from a background thread.
	 */
	private float pullUpDistance = 0.0F;


	// 释放刷新的距离
	private float refreshHeight = 200.0F;
	//释放加载的距离
	private float loadHeight = 200.0F;
	// 回滚速度
	public float scrollStep = 8.0F;

	/**
	 * Becomes true on the first onLayout, which caches the three children, finds their widgets and
	 * measures the header and footer heights; until then changeState and setRefreshTime have no
	 * widgets to update.
	 */
	private boolean initialized = false;
	// 刷新或加载中再次拉动时为true，回滚时不停在刷新或加载的位置
	private boolean pullLocked = false;
	/**
	 * Divides raw finger movement in dispatchTouchEvent; starts at 2 and is recomputed after every
	 * move, so the pull gets stiffer as it grows.
	 */
	private float dragRatio = 2.0F;

//锁定头部的拉动
	private boolean allowPullDown = true;
	/**
	 * allowPullDown and allowPullUp are cleared when a drag in one direction is pushed back past
	 * zero, so the following moves go the other way if the content allows it. resetFlags lifts
	 * both on ACTION_DOWN and whenever neither direction applies.
	 */
	private boolean allowPullUp = true;
	// 刷新监听器
	private OnRefreshListener refreshListener;

	//是否可以刷新
	private boolean canRefresh = true;
	//是否可以加载更多
	private boolean canLoadMore = false;


	// 多点触控时为-1，下一次移动事件只记录位置
	private int pointerState;

	/**
	 * Captured at construction and renewed on entering STATE_REFRESHING; initViews and
	 * STATE_NORMAL show it in the header.
	 */
	String refreshTime= DateUtils.getCurrentTime();

	/**
	 * Filled in the first onLayout from child index 0; the header must be a ViewGroup whose first
	 * child's height sets refreshHeight.
	 */
	private View headerView;
	private ProgressBar refreshingIcon;
	private TextView stateTv;
	private View stateIcon;
	private View pullIconView;

	/**
	 * Child index 2; it must be a ViewGroup whose first child's height sets loadHeight.
	 */
	private View footerView;
	private ProgressBar loadingIcon;
	private TextView loadStateTv;
	private View loadStateIcon;

	/**
	 * Child index 1; it is cast to Pullable on each move, and its canPullDown and canPullUp
	 * answers decide whether a new pull may start.
	 */
	private View contentView;

	//刷新时间
	private TextView refreshTimeView;
	// 执行自动回滚的计时器
	private MessageTimer timer;

	private RotateAnimation rotateAnim;
	private RotateAnimation reverseAnim;

	/**
	 * Written by onInterceptTouchEvent, which is reached through super.dispatchTouchEvent after
	 * dispatchTouchEvent has already read this flag, so each move is judged by the direction found
	 * on earlier events of the gesture.
	 */
	private boolean isVertical = true;// 是否上下

	/**
	 * 改变状态
	 * @param to 状态
	 */
	private void changeState(int to) {
		// Records the new state and adjusts the header and footer widgets for it. STATE_DONE
		// changes no widgets here, and the spinners are hidden only by refreshFinish and
		// loadMoreFinish.
		this.state = to;
		switch (state) {
		case STATE_NORMAL:
			setRefreshTime(refreshTime);
			stateIcon.setVisibility(View.GONE);
			stateTv.setText(R.string.app_name);
			pullIconView.clearAnimation();
			pullIconView.setVisibility(View.VISIBLE);

			loadStateIcon.setVisibility(View.GONE);
			loadStateTv.setText(R.string.app_name);

			break;
		case STATE_PULL_TO_REFRESH:
			stateTv.setText(R.string.app_name);
			// The pull icon turns once the pull passes refreshHeight; STATE_NORMAL clears the
			// animation again.
			pullIconView.startAnimation(reverseAnim);
			break;
		case STATE_REFRESHING:
			pullIconView.clearAnimation();
			refreshingIcon.setVisibility(View.VISIBLE);
			pullIconView.setVisibility(View.INVISIBLE);
			stateTv.setText(R.string.app_name);
			// Stamps the refresh start time, which the header shows after the next return to
			// STATE_NORMAL.
			refreshTime = DateUtils.getCurrentTime();
			break;
		case STATE_PULL_TO_LOAD:
			loadStateTv.setText(R.string.app_name);
			break;
		case STATE_LOADING:
			loadingIcon.setVisibility(View.VISIBLE);
			loadStateTv.setText(R.string.app_name);
			break;
		default:
		}
	}



	/**
	 * Ticks every 5 ms, starting at once; schedule cancels any task already running, so repeated
	 * calls never stack two scroll loops.
	 */
	private void startAutoScroll() {
		timer.schedule(5);
	}

	/**
	 * Called once from the first onLayout, because the header and footer children are not known
	 * earlier.
	 */
	private void initViews() {
		pullIconView = headerView.findViewById(R.id.pull_icon);
		stateTv = (TextView) headerView.findViewById(R.id.state_tv);
		refreshingIcon = (ProgressBar) headerView
				.findViewById(R.id.refreshing_icon);
		stateIcon = headerView.findViewById(R.id.state_iv);
		refreshTimeView = headerView.findViewById(R.id.refresh_header_time);
		setRefreshTime(refreshTime);

		loadStateTv = (TextView) footerView.findViewById(R.id.loadstate_tv);
		loadingIcon = (ProgressBar) footerView
				.findViewById(R.id.loading_icon);
		loadStateIcon = footerView.findViewById(R.id.loadstate_iv);
	}

	private void init(Context context) {
		this.context = context;
		// handler is a field initializer, so it already exists when init runs from a constructor;
		// the timer only posts to it, so scroll steps run on the thread that built this view
		// rather than on the Timer thread.
		timer = new MessageTimer(handler);
		reverseAnim =(RotateAnimation) AnimationUtils.loadAnimation(context,R.anim.reverse_anim);
		rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,R.anim.rotating);
		LinearInterpolator lin = new LinearInterpolator();
		reverseAnim.setInterpolator(lin);
		rotateAnim.setInterpolator(lin);
	}



	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs,
							   int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Handles the pull before children see the event, then always forwards the event (possibly
	 * turned into ACTION_CANCEL) to super. It returns true, so the layout keeps receiving the rest
	 * of the gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running auto-scroll, so the finger takes over at the current
			// offset.
			downY = ev.getY();
			lastTouchY = downY;
			timer.cancelTask();
			pointerState = 0;
			resetFlags();
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			// A finger joining or leaving would make the next Y value jump, so the next move only
			// resyncs lastTouchY.
			pointerState = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pointerState == 0) {
				// An active pull keeps going regardless of the content. A new one starts only when
				// the content allows it, the gesture is vertical, pulling down is allowed, no load
				// is running and refreshing is enabled.
				if (pullDownDistance > 0
						|| (((Pullable) contentView).canPullDown() && isVertical && allowPullDown
								&& state != STATE_LOADING&&canRefresh)) {
					// Example: with dragRatio 2 a 30 px finger move adds 15 px.
					pullDownDistance += (ev.getY() - lastTouchY) / dragRatio;
					// Dragged back above the start: stop at zero and hand the rest of the gesture
					// to the pull-up branch.
					if (pullDownDistance < 0) {
						pullDownDistance = 0;
						allowPullDown =false;
						allowPullUp = true;
					}
					if (pullDownDistance > getMeasuredHeight())
						pullDownDistance = getMeasuredHeight();
					// Dragging while a refresh runs turns off holding the header at refreshHeight,
					// unless the release in ACTION_UP comes past that height.
					if (state == STATE_REFRESHING) {
						pullLocked = true;
					}
				} else if (pullUpDistance < 0
						|| (((Pullable) contentView).canPullUp() && isVertical && allowPullUp&&state != STATE_REFRESHING
						&&canLoadMore)) {
					// Mirror of the pull-down branch with negative distances: moving the finger up
					// makes pullUpDistance more negative.
					pullUpDistance += (ev.getY() - lastTouchY) / dragRatio;
					if (pullUpDistance > 0) {
						pullUpDistance = 0;
						allowPullDown = true;
						allowPullUp = false;
					}
					if (pullUpDistance < -getMeasuredHeight())
						pullUpDistance = -getMeasuredHeight();
					if (state == STATE_LOADING) {
						pullLocked = true;
					}
				} else {
					resetFlags();
				}
			} else {
				// First move after a pointer change: the distance update is skipped.
				pointerState = 0;
			}
			lastTouchY = ev.getY();
			// 根据下拉距离改变比例
			dragRatio = (float)(2 + 2 * Math.tan(Math.PI/2/getMeasuredHeight()*(pullDownDistance+Math.abs(pullUpDistance))));
			if (pullDownDistance > 0 || pullUpDistance < 0)
				requestLayout();
			// Crossing refreshHeight toggles between STATE_NORMAL and STATE_PULL_TO_REFRESH. A
			// pull after STATE_DONE falls back to STATE_NORMAL once it is at or under the height,
			// so a new refresh can be armed; the footer branch below does the same with
			// loadHeight.
			if (pullDownDistance > 0) {
				if (pullDownDistance <= refreshHeight
						&& (state == STATE_PULL_TO_REFRESH || state == STATE_DONE)) {
					changeState(STATE_NORMAL);
				}
				if (pullDownDistance >= refreshHeight
						&& state == STATE_NORMAL) {
					changeState(STATE_PULL_TO_REFRESH);
				}
			}else if(pullUpDistance < 0){
				if (-pullUpDistance <= loadHeight
						&& (state == STATE_PULL_TO_LOAD || state == STATE_DONE)) {
					changeState(STATE_NORMAL);
				}
				if (-pullUpDistance >= loadHeight
						&& state == STATE_NORMAL) {
					changeState(STATE_PULL_TO_LOAD);
				}
			}
			// 拉动距离超过8时取消子控件的触摸事件
			if(pullDownDistance + Math.abs(pullUpDistance) > 8)
				ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
			// Releasing past the header or footer height clears pullLocked, so the auto-scroll
			// holds the offset at that height again.
			if (pullDownDistance > refreshHeight || -pullUpDistance > loadHeight)
				pullLocked = false;

			// Only a pull that reached the ready state triggers the listener; any other release
			// just scrolls back.
			if (state == STATE_PULL_TO_REFRESH) {
				changeState(STATE_REFRESHING);
				// 刷新操作
				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}
			}else if(state == STATE_PULL_TO_LOAD){
				changeState(STATE_LOADING);
				if (refreshListener != null) {
					refreshListener.onLoadMore(this);
				}
			}
			// Runs on every release: the auto-scroll either holds a busy header or footer open or
			// closes the offset to zero.
			startAutoScroll();
			break;
		}

		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * Accumulates absolute X and Y travel since ACTION_DOWN. While horizontal travel is at least
	 * the vertical, it returns false and marks the gesture horizontal. Example: moves of (3, 1)
	 * then (0, 5) give sums 3/1, which is horizontal, then 3/6, which is vertical.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sumDy = 0.0F;
			sumDx = 0.0F;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			sumDx += Math.abs(x - lastX);
			sumDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// 水平滑动距离不小于垂直距离时不拦截
			if (sumDx >= sumDy) {
				isVertical = false;
				return false;
			}
			isVertical = true;
			break;
		case MotionEvent.ACTION_UP:
			// The next gesture starts out counted as vertical.
			isVertical = true;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}



	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are taken by index, so the layout needs header, content and footer as its first
		// three children.
		if (!initialized) {
			headerView = getChildAt(0);
			contentView = getChildAt(1);
			footerView = getChildAt(2);

			initialized = true;
			initViews();
			// Replaces the 200 px defaults with the measured heights of the header's and footer's
			// first children, which become the release thresholds.
			refreshHeight = ((ViewGroup) headerView).getChildAt(0)
					.getMeasuredHeight();
			loadHeight = ((ViewGroup) footerView).getChildAt(0)
					.getMeasuredHeight();
		}
		// 改变子控件的布局
		headerView.layout(0, (int) (pullDownDistance + pullUpDistance) - headerView.getMeasuredHeight(),
				headerView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance));
		// Content starts at the summed offset, with the header just above it and the footer just
		// below. Example: an offset of 120 puts the content top at 120 and shows the header's
		// bottom 120 px, while -80 lifts all three children by 80 px.
		contentView.layout(0, (int)(pullDownDistance + pullUpDistance),
				contentView.getMeasuredWidth(), (int)(pullDownDistance + pullUpDistance)
						+ contentView.getMeasuredHeight());
		footerView.layout(0, (int)(pullDownDistance + pullUpDistance)
				+ contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),
				(int)(pullDownDistance + pullUpDistance) + contentView.getMeasuredHeight()
						+ footerView.getMeasuredHeight());
		// Visibility follows canRefresh and canLoadMore on every layout pass, so changes to those
		// flags show at the next layout.
		this.headerView.setVisibility(canRefresh?VISIBLE:GONE);
		this.footerView.setVisibility(canLoadMore?VISIBLE:GONE);
	}

	/**
	 * 不限制上拉或下拉
	 */
	private void resetFlags() {
		allowPullDown = true;
		allowPullUp = true;
	}

	public boolean isRefreshing(){
		return this.state==STATE_REFRESHING;
	}

	public void autoLoadMore(){
		// Jumps straight to the loading position without animation and starts no auto-scroll, so
		// the footer stays open until loadMoreFinish.
		pullUpDistance = -loadHeight;
		requestLayout();
		changeState(STATE_LOADING);
		// 刷新操作
		if (refreshListener != null) {
			refreshListener.onLoadMore(this);
		}

	}
	public void autoRefresh(){
		// RefreshTask opens the header step by step with a 20 ms pause between steps, then starts
		// the refresh.
		new RefreshTask().execute(20);
	}

	public void loadMoreFinish(int line) {
		loadingIcon.setVisibility(View.GONE);
		// While the footer is still open, STATE_DONE and the scroll-back are posted with zero
		// delay through a Handler bound to the calling thread's looper, so they run on a later
		// pass of that looper; otherwise they run at once.
		if (pullUpDistance < 0) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					changeState(STATE_DONE);
					startAutoScroll();
				}
			}.sendEmptyMessageDelayed(0, 0);
		} else {
			changeState(STATE_DONE);
			startAutoScroll();
		}
	}

	/**
	 * 设置是否可以加载更多
	 */
	public void setCanLoadmore(boolean canLoadmore) {
		this.canLoadMore = canLoadmore;
	}

	/**
	 * 设置是否可以刷新
	 */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/**
	 * 设置刷新监听器
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * refreshTimeView exists only after the first onLayout.
	 */
	public void setRefreshTime(String time){
		refreshTimeView.setText(time);
	}

	public void refreshFinish(int line){

		if(refreshingIcon!=null){
			refreshingIcon.setVisibility(View.GONE);
		}
		// Same ordering as loadMoreFinish, keyed on the header being open.
		if (pullDownDistance > 0) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					changeState(STATE_DONE);
					startAutoScroll();
				}
			}.sendEmptyMessageDelayed(0, 0);
		} else {
			changeState(STATE_DONE);
			startAutoScroll();
		}
	}

	/**
	 * Drives autoRefresh. The background loop only paces the steps and reads pullDownDistance,
	 * which is volatile so the main thread's additions become visible to it.
	 */
	private class RefreshTask extends AsyncTask<Integer, Float, String> {

		@Override
		protected String doInBackground(Integer... params) {
			// With scrollStep 8 and a 200 px header this takes 25 steps, about 500 ms. The offset
			// change and layout happen in onProgressUpdate on the main thread.
			while (pullDownDistance < refreshHeight*1.0f) {
				publishProgress(scrollStep);
				try {
					Thread.sleep(params[0]);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Same sequence as a manual release: refreshing state, listener call, then the
			// auto-scroll, which holds the header at refreshHeight unless pullLocked is set.
			changeState(STATE_REFRESHING);
			if (refreshListener != null) {
				refreshListener.onRefresh(PullToRefreshLayout.this);
			}
			startAutoScroll();
		}

		@Override
		protected void onProgressUpdate(Float... values) {
			pullDownDistance += values[0];
			// Passing refreshHeight arms the ready state, so the header shows the same cue as a
			// manual pull.
			if (pullDownDistance > refreshHeight)
				changeState(STATE_PULL_TO_REFRESH);
			requestLayout();
		}

	}

	/**
	 * 刷新加载回调接口
	 *
	 */
	public interface OnRefreshListener {
		/**
		 * 刷新操作
		 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/**
		 * 加载操作
		 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// An offset left over from before detaching is scrolled back, or held open, once the view
		// is attached again.
		if (pullDownDistance + Math.abs(pullUpDistance) != 0)
			startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the Timer thread; schedule creates a new Timer if scrolling is needed after the
		// view is attached again.
		timer.release();
		super.onDetachedFromWindow();
	}

	/** The refresh listener under the name the public course list uses. */
	public interface RefreshListener extends OnRefreshListener {
	}



	/**
	 * One auto-scroll tick, run on the view's thread for each timer message. It adjusts the step
	 * size, holds a busy header or footer at its height, moves the offset one step toward zero,
	 * and stops the timer once the offset is closed or held.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Example with a 1000 px layout: an offset of 0 gives a step of 8 px, and an offset of
			// 500 gives 8 + 5 × tan(pi/4) = 13 px, so larger pulls close faster.
			scrollStep = (float)(8 + 5 * Math.tan(Math.PI/2/getMeasuredHeight()*(pullDownDistance+Math.abs(pullUpDistance))));
			if (!pullLocked) {

			// While refreshing or loading and not locked, reaching the header or footer height
			// snaps the offset to it and stops the timer.
			if(state == STATE_REFRESHING&&pullDownDistance <= refreshHeight){
				pullDownDistance = refreshHeight;
				timer.cancelTask();
			}else if(state == STATE_LOADING && -pullUpDistance <= loadHeight){
				pullUpDistance = -loadHeight;
				timer.cancelTask();
			}
			}

			// Pull-down is closed first; pull-up only moves when no pull-down is left.
			if(pullDownDistance >0 )
				pullDownDistance -= scrollStep;
			else if(pullUpDistance<0)
				pullUpDistance += scrollStep;

			// Overshoot past zero is clamped. A refreshing or loading state is kept, and only idle
			// states return to STATE_NORMAL.
			if (pullDownDistance < 0) {
				pullDownDistance = 0;
				pullIconView.clearAnimation();
				if(state!=STATE_REFRESHING&&state!=STATE_LOADING)
					changeState(STATE_NORMAL);
				timer.cancelTask();
				requestLayout();
			}

			if (pullUpDistance > 0) {
				pullUpDistance = 0;
				if(state!=STATE_REFRESHING&&state!=STATE_LOADING)
					changeState(STATE_NORMAL);
				timer.cancelTask();
				requestLayout();
			}

			requestLayout();

			if (pullDownDistance + Math.abs(pullUpDistance) == 0)
				timer.cancelTask();
		}
	};

	/**
	 * Wraps java.util.Timer so that each tick only sends an empty message to the given Handler. At
	 * most one task is scheduled at a time, and the Timer is rebuilt after release.
	 */
	class MessageTimer{
		private android.os.Handler handler;
		private Timer timer;
		private HandlerTimerTask task;


		class HandlerTimerTask extends TimerTask {
			private android.os.Handler handler;
			public HandlerTimerTask(Handler handler) {
				this.handler = handler;
			}
			@Override
			public void run() {
				// Runs on the Timer thread, so it only posts a message; the view work happens in
				// the handler.
				handler.obtainMessage().sendToTarget();
			}
		}

		public MessageTimer(android.os.Handler handler) {
			this.handler = handler;
			this.timer = new Timer();
		}

		public void cancelTask(){
			if(task!=null){
				task.cancel();
				task = null;
			}

		}
		/**
		 * A cancelled java.util.Timer cannot schedule again, so the reference is dropped and
		 * schedule creates a fresh one.
		 */
		public void release(){
			cancelTask();
			if(timer!=null){
				timer.cancel();
				timer = null;
			}
		}
		/**
		 * First tick at once, then fixed-delay repeats every schedule milliseconds.
		 */
		public void schedule(long schedule){
			if(task!=null){
				task.cancel();
				task = null;
			}
			if(timer==null){
				timer = new Timer();
			}
			task = new HandlerTimerTask(handler);
			timer.schedule(task, 0L, schedule);
		}

	}
}
