/*
 * Swaps between the soft keyboard and an in-window emotion panel under an EditText, sizing the
 * panel to the keyboard's measured height. with() builds the object from an Activity, and
 * bindEditText, setEmotionView and bindToggleView are chained on it. The touch and click listeners
 * read emotionView, so setEmotionView must run before the user touches the field or the toggle.
 * Showing the panel hides the keyboard and switches the window to ADJUST_NOTHING; hiding it
 * switches back to ADJUST_RESIZE and can reopen the keyboard. The measured height is cached in
 * softInputHeight and saved in SharedPreferences.
 */
package sx.map.com.ui.community.view.emotion;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import map.com.utils.FileLogger;

/**
 * 表情键盘，main logic
 */
public class EmotionKeyboard {

	/**
	 * TAG also names the SharedPreferences file that holds the saved keyboard height.
	 */
	private static final String TAG = "EmotionKeyboard";
	private static final String SOFT_INPUT_HEIGHT_KEY = "soft_input_height";
	private Activity activity;
	private InputMethodManager inputMethodManager;
	private SharedPreferences preferences;
	/**
	 * Cached keyboard height in pixels; it stays 0 until first measured, and getSoftInputHeight
	 * then reuses it for the object's lifetime.
	 */
	private int softInputHeight;
	private EditText editText;
	private View emotionView;

	/**
	 * Returns the real screen height minus the usable height, for example 2340 - 2214 = 126 px, or
	 * 0 when the real height is not larger; getRealMetrics needs API 17, as the annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) private int getNavigationBarHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int usableHeight = metrics.heightPixels;
		//getRealMetrics is only available with API 17 and +
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		if (realHeight > usableHeight)
			return realHeight - usableHeight;
		else return 0;
	}

	/**
	 * 外部静态调用
	 */
	public static EmotionKeyboard with(Activity activity) {
		EmotionKeyboard emotionInputDetector = new EmotionKeyboard();
		emotionInputDetector.activity = activity;
		emotionInputDetector.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		emotionInputDetector.preferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return emotionInputDetector;
	}

	/**
	 * 绑定编辑框
	 * 
	 * @return 链式调用, this
	 */
	@SuppressLint("ClickableViewAccessibility")
	public EmotionKeyboard bindEditText(EditText editText) {
		if (editText == null) {
			return this;
		}
		this.editText = editText;

		// 获取焦点
		editText.requestFocus();
		// 触摸对话框隐藏表情布局
		this.editText.setOnTouchListener((v, event) -> {
			// Reacts only on finger-up, and returning false lets the EditText still handle the
			// touch itself.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (emotionView.isShown()) {
					hideEmotionLayout(true);
				}
			}
			return false;
		});
		return this;
	}

	/**
	 * 绑定表情按钮
	 */
	public EmotionKeyboard bindToggleView(final View switchButton) {
		// Each click toggles: an open panel is closed and the keyboard is shown, otherwise the
		// panel replaces the keyboard.
		switchButton.setOnClickListener(v -> {
			if (emotionView.isShown()) {
				hideEmotionLayout(true);
			} else {
				showEmotionKeyboard();
			}
		});
		return this;
	}

	/**
	 * 设置键盘的模式
	 */
	public EmotionKeyboard setAdjustResize() {
		// ADJUST_RESIZE lets the layout shrink above the keyboard, and STATE_ALWAYS_HIDDEN keeps
		// the keyboard closed when the window gains focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return this;
	}

	/**
	 * 获取软键盘高度
	 */
	private int getSoftInputHeight() {
		if (softInputHeight > 0) {
			return softInputHeight;
		}
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// The keyboard height is the root view height minus the bottom of the visible frame, for
		// example 2000 - 1200 = 800 px; with the keyboard closed this is near 0.
		softInputHeight = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;

		// 减去虚拟导航栏的高度，结果为正时才采用
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			// On API 20 and up the navigation bar height is taken off, for example 800 - 126 =
			// 674, but only when the result stays positive.
			final int bottomInset = softInputHeight - getNavigationBarHeight();
			if (bottomInset > 0) softInputHeight = bottomInset;
		}

		// Only heights over 150 px are saved as a real keyboard. Smaller values are replaced by
		// the saved height or 787, and a value of exactly 150 is kept as measured.
		if (softInputHeight > 150) {
			preferences.edit().putInt(SOFT_INPUT_HEIGHT_KEY, softInputHeight).apply();
		}
		if (softInputHeight < 150) {
			softInputHeight = getSavedSoftInputHeight();
		}
		return softInputHeight;
	}

	/**
	 * 获取上次保存的软键盘高度，默认787
	 */
	public int getSavedSoftInputHeight() {
		// 787 px is returned when no height has ever been saved.
		return preferences.getInt(SOFT_INPUT_HEIGHT_KEY, 787);
	}

	/****
	 * 重置布局
	 */
	public void resetKeyboard() {
		// Unlike hideEmotionLayout, this hides the panel whether or not it is shown and never
		// reopens the keyboard.
		emotionView.setVisibility(View.GONE);
		setSoftInputMode2(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		hideSoftInput();
	}

	/**
	 * 显示表情键盘
	 */
	private void showEmotionKeyboard() {
		// 隐藏软件盘
		hideSoftInput();
		// 绘制表情区域
		setSoftInputMode2(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// The cast requires emotionView's parent to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emotionView.getLayoutParams();
		layoutParams.height = getSoftInputHeight();
		layoutParams.weight = 1.0f;
		FileLogger.debug("EmotionKeyboard", "softInputHeight: " + layoutParams.height);
		emotionView.setVisibility(View.VISIBLE);
	}

	public static void setSoftInputMode2(Activity activity, int softInputMode) {
		// Does nothing for a finishing activity, and skips setAttributes when the mode is already
		// set.
		if (activity.isFinishing()) {
			return;
		}
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		if (attrs.softInputMode == softInputMode) {
			return;
		}
		attrs.softInputMode = softInputMode;
		activity.getWindow().setAttributes(attrs);
	}

	private void hideSoftInput() {
		if (editText != null) {
			// Uses the bound field's window token; without a bound EditText nothing is hidden.
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 编辑框获取焦点，并显示软件盘
	 */
	private void showSoftInput() {
		editText.requestFocus();
		// post defers showing the keyboard until the UI thread has handled its queued work after
		// the focus request.
		editText.post(() -> inputMethodManager.showSoftInput(editText, 0));
	}

	public EmotionKeyboard setEmotionView(View emotionView) {
		this.emotionView = emotionView;
		return this;
	}

	/**
	 * 隐藏表情布局
	 */
	public void hideEmotionLayout(boolean showSoftInput) {
		// Only acts while the panel is visible, so extra calls have no effect.
		if (emotionView.isShown()) {
			// 设置软件盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
			setSoftInputMode2(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Resize mode is set back before the panel goes away, so the keyboard opened next
			// resizes the window.
			emotionView.setVisibility(View.GONE);
			if (showSoftInput) {
				// 编辑框获取焦点，并显示软件盘
				showSoftInput();
			}
		}
	}

	/**
	 * 是否已显示了表情布局
	 * @return {@code true}：显示了<br>
	 *     {@code false}：没有显示
	 */
	public boolean onBackPressed() {
		// Returns true when the back press closed the panel, leaving the keyboard closed; false
		// means the caller should handle back as usual.
		if (emotionView.isShown()) {
			hideEmotionLayout(false);
			return true;
		}
		return false;
	}
}
