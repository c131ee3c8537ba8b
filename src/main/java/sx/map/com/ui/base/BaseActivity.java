/*
 * Base activity that runs a fixed start-up sequence in onCreate. It sets the layout and binds
 * ButterKnife, looks up an optional title bar and empty-state view by fixed ids, and applies the
 * screen-on flag. It then runs the hooks initData, initViews, initListener and doBusiness, and
 * registers with EventBus when the class is annotated with Registered. It implements LoadingView
 * with one lazily created LoadingDialog and an EmptyView that swaps places with a
 * subclass-supplied list of content views. onDestroy releases the dialog, cancels OkHttp requests
 * tagged with this activity and unregisters from EventBus.
 */
package sx.map.com.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

import sx.map.com.R;
import sx.map.com.course.launch.StudyStatisticsReporter;
import sx.map.com.e.annotation.Registered;
import map.com.utils.PermissionUtils;
import map.com.utils.ValueStore;
import map.com.utils.FileLogger;
import map.com.utils.NetworkUtils;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.LoadingDialog;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.titlebar.StatusBarUtil;
import sx.map.com.view.ToastUtils;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements LoadingView {
    /**
     * Stays null unless isShowTitleBar returns true and the layout holds R.id.title_bar, in which
     * case setTitle and hideTitleBar do nothing.
     */
    public CommonLinearTitleBar titleBar;
    public Context mContext;
    protected Unbinder unbinder;
    /**
     * Created on the first showLoadDialog and reused afterwards; closeLoadDialog drops the
     * reference when it finds the dialog not showing.
     */
    private LoadingDialog loadDialog;
    /**
     * Captured once in onCreate from setVisibleViews. showEmptyView hides these views and
     * hideEmptyView shows them again, skipping null entries.
     */
    private List<View> emptyUnVisibleViews;
    private EmptyView emptyView;
    /**
     * When false, clearStatusBar leaves the window's status bar flags as the theme set them.
     */
    public boolean clearStatusBar = true; // 是否清除状态栏
    /**
     * Set true by every showEmptyView call, even for STATE_CONTENT or an unknown state, and set
     * false only by hideEmptyView.
     */
    public boolean isEmptyViewShow = false;

    /**
     * The order matters: beforeBindContentView runs before the layout is set, and binding and both
     * view lookups need the inflated layout. setVisibleViews is read before initEmptyView, and
     * EventBus registration comes last, so events arrive only after every hook has run. A layout
     * id of 0 skips setContentView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        beforeBindContentView();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);

        initTitleBar();
        emptyUnVisibleViews = setVisibleViews();
        initEmptyView();
        if (isKeepScreenOn()) {
            StudyStatisticsReporter.report(mContext);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        initData();
        clearStatusBar();
        StatusBarUtil.applyDarkIcon(this);
        initViews();
        initListener();
        doBusiness();
        if (getClass().isAnnotationPresent(Registered.class)) EventBus.getDefault().register(this);
    }

    /**
     * Every call applies a default Configuration to the resources, so fontScale returns to 1 and
     * text ignores the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
    }

    protected void initData() {

    }

    /**
     * Runs only from onCreate. On API 21 and above, content is laid out under a fully transparent
     * status bar; on older versions the bar is made translucent, so content also extends under it.
     */
    private void clearStatusBar() {
        if (clearStatusBar) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clear the translucent status bar flag
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // Lay out the content behind the status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                // Set the status bar to transparent
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Translucent status bar
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    protected boolean changeFontScaleEnable() {
        return false;
    }

    /**
     * 设置布局之前调用
     */
    protected void beforeBindContentView() {

    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化事件
     */
    protected void initListener() {

    }

    /**
     * 业务逻辑
     */
    public void doBusiness() {

    }

    /**
     * 是否显示标题栏
     *
     * @return 默认不显示
     */
    public boolean isShowTitleBar() {
        // A subclass that returns true must also have a CommonLinearTitleBar with id title_bar in
        // its layout.
        return false;
    }

    /**
     * 是否保持屏幕常亮
     *
     * @return 默认不开启
     */
    protected boolean isKeepScreenOn() {
        // Returning true both sets FLAG_KEEP_SCREEN_ON and calls StudyStatisticsReporter.report
        // once per onCreate.
        return false;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Runs right after binding, so titleBar is ready from initData onward; bar actions other
        // than the three handled below are ignored.
        if (!isShowTitleBar()) return;
        titleBar = (CommonLinearTitleBar) findViewById(R.id.title_bar);
        if (titleBar == null) return;

        // The left button maps to the back handler. The right text and button both map to
        // onRightClick.
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonLinearTitleBar.ACTION_LEFT_BUTTON) {
                onBackClick();
            } else if (action == CommonLinearTitleBar.ACTION_RIGHT_TEXT || action == CommonLinearTitleBar.ACTION_RIGHT_BUTTON) {
                onRightClick();
            }
        });
    }

    /**
     * 初始化EmptyView与点击行为
     */
    private void initEmptyView() {
        // When isShowEmptyView is true, the layout must contain R.id.empty_view, because the
        // lookup result is used directly. The listener checks isShowEmptyView again at click time.
        // State 5 goes to actionForEmpty2; every other state switches to loading and then calls
        // retryToLoadData.
        if (!isShowEmptyView()) return;
        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(v -> {
            if (isShowEmptyView()) {
                if (emptyView.getState() == 5) {
                    actionForEmpty2();
                } else {
                    emptyView.showLoading();
                    retryToLoadData();
                }
            }
        });
    }

    /**
     * 返回键点击行为
     */
    protected void onBackClick() {
        onBackPressed();
    }

    /**
     * 空视图处于自定义状态时的点击行为
     */
    protected void actionForEmpty2() {

    }

    protected void onRightClick() {
    }

    /**
     * The dialog is dismissed while the activity is still alive. The later closeLoadDialog then
     * finds it not showing and clears the reference.
     */
    @Override
    protected void onDestroy() {
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
        super.onDestroy();
        // cancelTag(this) stops OkHttp requests that were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        if (getClass().isAnnotationPresent(Registered.class))
            EventBus.getDefault().unregister(this);
        closeLoadDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    // 点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard hides as a touch outside the focused
        // EditText begins; the event is still dispatched normally afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                IBinder token = v.getWindowToken();
                hideSoftInput(token);
            }
        }
        // An IllegalArgumentException thrown during dispatch is logged and swallowed, and the
        // event is reported as not consumed.
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            FileLogger.debug("ImageOriginPager-error", "IllegalArgumentException 错误被活捉了！");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否需要隐藏输入法
     *
     * @param v            焦点View
     * @param ev           当前事件
     * @return true为隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // screen rectangle. A null or non-EditText focus gives false, so the caller never reads a
        // token from a null view. Example: an EditText at (100, 200) sized 300 by 80 spans x 100
        // to 400 and y 200 to 280. A touch at (150, 250) keeps the keyboard and one at (50, 250)
        // hides it. A touch exactly on an edge, such as x = 100, counts as outside because the
        // comparisons are strict.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击位置Y坐标是否在edittext的上下之间  && X坐标在edittext的左右之间
            return !(ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom);
        }
        return false;
    }

    public CommonLinearTitleBar getTitleBar() {
        return titleBar != null ? titleBar : null;
    }

    /**
     * 权限请求结果处理
     *
     * @param requestCode  请求code码
     * @param permissions  权限名称
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted before the user answered,
        // so nothing is handled.
        if (permissions.length == 0) return;
        switch (requestCode) {
            // Code 1 checks grantResults against PermissionUtils.permissionsOne rather than the
            // permissions argument; a grant is remembered in ValueStore under the permissionsOne
            // key.
            case 1:
                PermissionUtils.handlePermissionResult(this, PermissionUtils.permissionsOne, grantResults, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ValueStore.getInstance().put(PermissionUtils.permissionsOne, Boolean.TRUE);
                    }

                    @Override
                    public void onDenied(String... deniedPermissions) {
                        ToastUtils.showToast(BaseActivity.this, PermissionUtils.deniedTip);
                    }

                    @Override
                    public void onNeverAskAgain(String... neverAskAgainPermissions) {
                        ToastUtils.showToast(BaseActivity.this, PermissionUtils.deniedTip);
                        showToAppSettingDialog();
                    }
                });
                break;
            // Code 2 ignores grantResults and lets checkSpecialPermissions query permissionsTwo
            // directly; a grant is stored under Arrays.toString(permissionsTwo). In both cases
            // never-ask-again adds the settings dialog after the toast, and other request codes
            // are ignored.
            case 2:// 特殊权限需要特殊处理
                PermissionUtils.checkSpecialPermissions(this, PermissionUtils.permissionsTwo, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ValueStore.getInstance().put(Arrays.toString(PermissionUtils.permissionsTwo), Boolean.TRUE);
                    }

                    @Override
                    public void onDenied(String... deniedPermissions) {
                        ToastUtils.showToast(BaseActivity.this, PermissionUtils.deniedTip);
                    }

                    @Override
                    public void onNeverAskAgain(String... neverAskAgainPermissions) {
                        ToastUtils.showToast(BaseActivity.this, PermissionUtils.deniedTip);
                        showToAppSettingDialog();
                    }
                });
                break;
        }
    }

    /**
     * 隐藏键盘
     *
     * @param token token
     */
    private void hideSoftInput(IBinder token) {
        // A null token, as from a detached view, skips the call. HIDE_NOT_ALWAYS leaves a keyboard
        // that was shown with SHOW_FORCED in place.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示跳转消息
     */
    private void showToAppSettingDialog() {
        // The positive button opens this app's settings page through
        // PermissionUtils.openAppSettings; the negative button only closes the dialog.
        new AlertDialog.Builder(BaseActivity.this)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", (dialog, which) -> PermissionUtils.openAppSettings(BaseActivity.this))
                .setNegativeButton("取消", null)
                .show();
    }

    /******************隐藏标题*************************************/
    public void hideTitleBar() {
        if (titleBar != null) titleBar.hide();
    }

    /*************************公共接入方法********************************************/

    @Override
    public void showLoadDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadDialog == null) loadDialog = new LoadingDialog(this);
        // The isShowing check means repeated calls keep a single visible dialog.
        if (!loadDialog.isShowing()) loadDialog.show();
    }

    @Override
    public void closeLoadDialog() {
        // The dialog's context is unwrapped to its base context. When that base context is an
        // Activity, the dialog is dismissed only while the Activity is neither finishing nor
        // destroyed; any other base context dismisses directly.
        if (loadDialog != null && loadDialog.isShowing()) {
            Context ctx = ((ContextWrapper) loadDialog.getContext()).getBaseContext();
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    loadDialog.dismiss();
                }
            } else {
                loadDialog.dismiss();
            }
        } else {
            // An absent or hidden dialog is dropped, so the next showLoadDialog builds a fresh
            // LoadingDialog; this is the path onDestroy takes after its own dismiss.
            loadDialog = null;
        }
    }

    @Override
    public void showToastShortTime(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public void hideEmptyView() {
        // Every listed view goes back to VISIBLE, including ones a subclass hid for its own
        // reasons.
        isEmptyViewShow = false;
        if (emptyUnVisibleViews != null) {
            for (View view : emptyUnVisibleViews) {
                if (view != null) view.setVisibility(View.VISIBLE);
            }
        }
        if (emptyView != null) emptyView.showContent();
    }

    @Override
    public void showEmptyView(int state) {
        // Listed views are set to GONE before the state is applied, even when the layout has no
        // empty view. For example, STATE_ERROR hides the list and shows the error state, while an
        // unrecognised state hides the list and leaves the empty view unchanged.
        isEmptyViewShow = true;
        if (emptyUnVisibleViews != null) {
            for (View view : emptyUnVisibleViews) {
                if (view != null) view.setVisibility(View.GONE);
            }
        }
        if (emptyView != null) {
            switch (state) {
                case EmptyView.STATE_CONTENT:
                    emptyView.showContent();
                    break;
                case EmptyView.STATE_LOADING:
                    emptyView.showLoading();
                    break;
                case EmptyView.STATE_EMPTY:
                    emptyView.showEmpty();
                    break;
                case EmptyView.STATE_ERROR:
                    emptyView.showError();
                    break;
                case EmptyView.STATE_CUSTOM:
                    emptyView.showCustom();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示空视图时需要隐藏的View，隐藏空视图时重新显示
     */
    public List<View> setVisibleViews() {
        // Called once in onCreate, after binding and before initData, so the returned views must
        // come from the bound layout; null means no views are toggled.
        return null;
    }

    @Override
    public boolean isShowEmptyView() {
        // Returning true makes onCreate look up R.id.empty_view and attach the retry click
        // listener.
        return false;
    }

    /**
     * Called by the empty-view click listener for any state other than 5, right after the view has
     * switched to loading.
     */
    public void retryToLoadData() {

    }

    public void setTitle(String title) {
        // A null or empty title, or a missing title bar, leaves the current text.
        if (titleBar != null && !TextUtils.isEmpty(title)) titleBar.getCenterTextView().setText(title);
    }


    protected void setBlackTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Assumes initTitleBar found a title bar, since it writes through getTitleBar
            // directly; an empty title is skipped.
            getTitleBar().getCenterTextView().setText(title);
        }
    }

    protected void setBlackTitle(String title, boolean show) {
        if (show) setBlackTitle(title);
    }

    /**
     * The current network: {@link NetworkUtils#NETWORK_MOBILE} (0), {@link NetworkUtils#NETWORK_WIFI}
     * or {@link NetworkUtils#NETWORK_NONE}.
     */
    public int getNetType() {
        return NetworkUtils.getNetworkType(this);
    }

    /**
     * Takes effect only when called before clearStatusBar runs in onCreate, for example from
     * beforeBindContentView.
     */
    public void setClearStatusBar(boolean clearStatusBar) {
        this.clearStatusBar = clearStatusBar;
    }

    /**
     * On a tablet (large screen) the players show their control view only in landscape, the
     * orientation just requested; phones keep it as it is.
     */
    protected void isPadHideControlView(View controlView, int orientation) {
        // Large and extra-large screen size classes both count as a tablet, because the masked
        // size bits are compared with >=.
        boolean pad = (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (pad && controlView != null) {
            // Any orientation value other than SCREEN_ORIENTATION_PORTRAIT, including sensor or
            // unspecified, shows the view.
            controlView.setVisibility(orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    ? View.GONE : View.VISIBLE);
        }
    }
}
