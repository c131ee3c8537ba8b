/*
 * Base fragment that inflates its layout from getLayoutId2 and binds ButterKnife to it. It records
 * the host context and screen size, then runs initView, initViews, initListener and initData in
 * that order. loadData runs from onResume once per created view, because onDestroyView sets the
 * lazy-load flag again. It implements LoadingView with its own LoadingDialog and an EmptyView
 * found in the fragment's root view. It also takes the title bar from the host BaseActivity and
 * handles permission results the same way that activity does.
 */
package sx.map.com.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.e.annotation.Registered;
import map.com.utils.PermissionUtils;
import map.com.utils.ValueStore;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.LoadingDialog;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.ToastUtils;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment implements LoadingView {
    private boolean isEmptyViewShow = false;
    private List<View> emptyUnVisibleViews;
    public CommonLinearTitleBar titleBar;
    protected View rootView;
    /**
     * Filled from the default display's metrics in onCreateView; both stay 0 when no activity is
     * attached.
     */
    public int screenWidth, screenHeight;// 屏幕宽高
    public Context mContext;
    protected Context context; // the same, under the name some fragments use
    private Unbinder unbinder;
    private LoadingDialog loadDialog;
    private EmptyView emptyView;
    /**
     * True until the first onResume after a view is created; onDestroyView and enableLazyLoad set
     * it again, so the next onResume calls loadData.
     */
    private boolean needLazyLoad = true;
    /**
     * When false, a retry click on the empty view calls retryToLoadData without first switching
     * the view to loading.
     */
    private boolean showLoadingOnRetry=true;

    /**
     * Inflates without attaching to container, because the fragment manager adds the view itself.
     * The host must extend BaseActivity because of the cast at the end. titleBar is read after the
     * hooks, so initViews and initData still see its earlier value, which is null on first
     * creation. EventBus registration here pairs with the unregister in onDestroyView, so it
     * follows the view's lifecycle.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId2(), container,false);
        unbinder = ButterKnife.bind(this,rootView);
        mContext = context = getActivity();
        if (getActivity() != null) {
            // 得到Activity的实例
            WindowManager wm = getActivity().getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // 得到屏幕的高宽
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
        // setVisibleViews is read before initEmptyView and the view hooks, so only views already
        // bound by ButterKnife are available to it.
        initVisibleViews();
        initEmptyView();
        initViews2();
        initListener();
        initData3();
        titleBar = ((BaseActivity)getActivity()).getTitleBar();
        if(getClass().isAnnotationPresent(Registered.class))
            EventBus.getDefault().register(this);
        return rootView;
    }

    private void initVisibleViews() {
        emptyUnVisibleViews = setVisibleViews();
    }

    /**
     * Replaces any earlier dialog reference with a new dialog built on the host activity;
     * showLoadDialog calls this only while the field is null.
     */
    public LoadingDialog createLoadDialog() {
        return loadDialog = new LoadingDialog(getActivity());
    }

    public boolean isEmptyViewShowing() {
        return isEmptyViewShow;
    }

    public void initViews2() {
        initView();
        initViews();
    }

    public void initData3(){
        initData();
    }

    // the same hooks under the names other fragments override
    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    // 首次或视图重建后 onResume 时调用
    protected void loadData() {

    }

    protected void enableLazyLoad() {
        needLazyLoad = true;
    }

    public void setShowLoadingOnRetry(boolean showLoadingOnRetry) {
        this.showLoadingOnRetry = showLoadingOnRetry;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume calls loadData and clears the flag, and later pause and resume
        // cycles do nothing. After the view is destroyed and recreated, the next resume loads
        // again.
        if (needLazyLoad) {
            needLazyLoad = false;
            loadData();
        }
    }

    /*************************公共接入方法********************************************/
    @Override
    public void showLoadDialog() {
        // The dialog is created on first use, and show is called on every call.
        if (loadDialog == null)
            loadDialog = createLoadDialog();
        loadDialog.show();
    }

    @Override
    public void closeLoadDialog() {
        // Dismisses but keeps the instance, so a later showLoadDialog reuses it; onDestroyView is
        // what drops it.
        if (loadDialog != null) loadDialog.dismiss();
    }

    /**
     * showLoading, hideLoading, showStatusView, hideStatusView and showContentView are alternative
     * names that forward to the LoadingView methods.
     */
    public void showLoading() {
        showLoadDialog();
    }

    public void hideLoading() {
        closeLoadDialog();
    }

    public void showStatusView(int state) {
        showEmptyView(state);
    }

    public void hideStatusView() {
        hideEmptyView();
    }

    public void showContentView() {
        hideEmptyView();
    }

    @Override
    public void showToastShortTime(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * 显示空视图时需要隐藏的View，隐藏空视图时重新显示
     */
    public List<View> setVisibleViews() {
        return null;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    /**
     * 空视图处于自定义状态时的点击行为
     */
    protected void actionForEmpty2() {

    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public void hideEmptyView() {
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
        // Without a context or an empty view nothing changes, not even the listed views or the
        // flag; so when isShowEmptyView is false, the content stays visible.
        if (mContext == null || emptyView ==null) return;
        isEmptyViewShow = true;
        if (emptyUnVisibleViews != null) {
            for (View view : emptyUnVisibleViews) {
                if (view != null) view.setVisibility(View.GONE);
            }
        }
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

    /**
     * Looks up R.id.empty_view in rootView, so it must run after inflation, and the layout must
     * hold that id whenever isShowEmptyView is true. A click in state 5 goes to actionForEmpty2.
     * Any other state shows loading when showLoadingOnRetry allows it, then calls retryToLoadData.
     */
    private void initEmptyView() {
        if (!isShowEmptyView()) return;
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(v -> {
            if (isShowEmptyView()) {
                if (emptyView.getState() == 5) {
                    actionForEmpty2();
                } else {
                    if (showLoadingOnRetry) emptyView.showLoading();
                    retryToLoadData();
                }
            }
        });
    }

    public void retryToLoadData() {

    }

    /**
     * Layout id used by onCreateView. It forwards to getLayoutId, whose default of 0 names no
     * layout, so a subclass must override one of the two.
     */
    public int getLayoutId2() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Resetting needLazyLoad makes the next created view load again in onResume; the dialog is
        // dismissed and dropped, and the ButterKnife bindings are cleared along with the view.
        super.onDestroyView();
        needLazyLoad = true;
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (unbinder != null)
            unbinder.unbind();
        if(getClass().isAnnotationPresent(Registered.class))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(Registered.class)) EventBus.getDefault().unregister(this);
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
        // Same handling as BaseActivity: an empty permissions array is ignored, code 1 checks
        // grantResults against permissionsOne, and code 2 rechecks permissionsTwo. Grants are
        // stored in ValueStore, and never-ask-again also offers the settings dialog.
        if (permissions.length == 0) return;
        switch (requestCode) {
            case 1:
                PermissionUtils.handlePermissionResult(getActivity(), PermissionUtils.permissionsOne, grantResults, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ValueStore.getInstance().put(PermissionUtils.permissionsOne, Boolean.TRUE);
                    }

                    @Override
                    public void onDenied(String... deniedPermissions) {
                        ToastUtils.showToast(getActivity(), PermissionUtils.deniedTip);
                    }

                    @Override
                    public void onNeverAskAgain(String... neverAskAgainPermissions) {
                        ToastUtils.showToast(getActivity(), PermissionUtils.deniedTip);
                        showToAppSettingDialog();
                    }
                });
                break;
            case 2:// 特殊权限需要特殊处理
                PermissionUtils.checkSpecialPermissions(getActivity(), PermissionUtils.permissionsTwo, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ValueStore.getInstance().put(Arrays.toString(PermissionUtils.permissionsTwo), Boolean.TRUE);
                    }

                    @Override
                    public void onDenied(String... deniedPermissions) {
                        ToastUtils.showToast(getActivity(), PermissionUtils.deniedTip);
                    }

                    @Override
                    public void onNeverAskAgain(String... neverAskAgainPermissions) {
                        ToastUtils.showToast(getActivity(), PermissionUtils.deniedTip);
                        showToAppSettingDialog();
                    }
                });
                break;
        }
    }

    /**
     * 显示跳转消息
     */
    private void showToAppSettingDialog() {
        // Built on getActivity; the positive button opens the app's settings page and the negative
        // one only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", (dialog, which) -> PermissionUtils.openAppSettings(getActivity()))
                .setNegativeButton("取消", null)
                .show();
    }
}
