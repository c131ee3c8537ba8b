/*
 * A base fragment that drives a fixed lifecycle for its subclasses. onCreateView inflates the
 * layout from getLayoutId, binds ButterKnife fields, stores the activity as context, calls
 * initViews and registers on EventBus if the class carries @Registered. onActivityCreated then
 * collects content views, wires the empty view and calls initData and initListeners. onResume
 * tells MainActivity the fragment resumed and runs loadData once per created view. The class also
 * offers empty-view switching, a reusable loading dialog, toasts and handling for permission
 * request codes 1 and 2.
 */
package sx.map.com.ui.mainPage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Arrays;
import java.util.List;

import map.com.utils.EventBus;

import sx.map.com.R;
import sx.map.com.e.annotation.Registered;
import sx.map.com.ui.base.LoadingView;
import map.com.utils.MessageBus;
import map.com.utils.PermissionUtils;
import sx.map.com.view.LoadingDialog;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.toast.ToastUtils;

/**
 * Subclasses must supply getLayoutId; every other hook has an empty or default body and is
 * overridden as needed.
 */
public abstract class BaseFragment extends Fragment implements LoadingView {
  private LoadingDialog loadDialog;
  private Unbinder unbinder;
  private EmptyView emptyView;
  /**
   * Set by showEmptyView and cleared by hideEmptyView, so it reflects whichever of the two ran
   * last.
   */
  public boolean isEmptyViewShown = false;
  protected View rootView;
  public Context context;
  /**
   * Views that showEmptyView sets to GONE and hideEmptyView sets to VISIBLE; null means nothing is
   * toggled.
   */
  public List<View> contentViews;

  protected void initViews() {
  }

  public void onEmptyViewClicked() {
  }

  public abstract int getLayoutId();

  public EmptyView getEmptyView() {
    return emptyView;
  }

  /**
   * Only runs when isShowEmptyView returns true, and then the layout must contain R.id.empty_view.
   * A click shows the loading state and calls onEmptyViewClicked so the subclass can retry.
   */
  private void initEmptyView() {
    if (isShowEmptyView()) {
      emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
      emptyView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Checked again at click time, so a subclass whose isShowEmptyView later returns false
          // makes the click do nothing.
          if (isShowEmptyView()) {
            emptyView.showLoading();
            onEmptyViewClicked();
          }
        }
      });
    }
  }

  public List<View> createContentViews() {
    return null;
  }

  /**
   * If context is not a MainActivity, the failed cast is caught and printed, and resume continues
   * normally.
   */
  private void notifyMainActivity() {
    try {
      MainActivity mainActivity = (MainActivity) context;
      mainActivity.onFragmentResume();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initData() {
  }

  /**
   * 初始化监听器
   */
  public void initListeners() {
  }

  private void initContentViews() {
    contentViews = createContentViews();
  }

  @Override public boolean isShowEmptyView() {
    return false;
  }

  /**
   * Hides every content view, then picks the empty-view state from the code.
   */
  @Override public void showEmptyView(int state) {
    isEmptyViewShown = true;
    if (contentViews != null) {
      for (View view : contentViews) {
        view.setVisibility(View.GONE);
      }
    }
    // 1 shows content, 2 loading, 3 error and 4 empty. Any other code leaves the content views
    // hidden and the empty view unchanged.
    switch (state) {
      case 1:
        emptyView.showContent();
        break;
      case 2:
        emptyView.showLoading();
        break;
      case 3:
        emptyView.showError();
        break;
      case 4:
        emptyView.showEmpty();
        break;

    }
  }

  /**
   * Restores the content views; the null check allows subclasses that never set up an empty view.
   */
  @Override public void hideEmptyView() {
    isEmptyViewShown = false;
    if (contentViews != null) {
      for (View view : contentViews) {
        view.setVisibility(View.VISIBLE);
      }
    }
    if (emptyView != null) {
      emptyView.showContent();
    }
  }

  protected LoadingDialog createLoadDialog() {
    return new LoadingDialog(getActivity());
  }

  /**
   * Created lazily on first use and reused until onDestroyView dismisses it and drops the
   * reference.
   */
  @Override public void showLoadDialog() {
    if (loadDialog == null) {
      loadDialog = createLoadDialog();
    }
    loadDialog.show();
  }

  @Override public void closeLoadDialog() {
    if (loadDialog != null) {
      loadDialog.dismiss();
    }
  }

  @Override public void showToastShortTime(String message) {
    ToastUtils.showToast(context, message);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager attaches the returned view itself.
    rootView = inflater.inflate(getLayoutId(), container, false);
    // Binding needs the inflated rootView, so it must follow inflation; the unbinder is released
    // in onDestroyView.
    unbinder = ButterKnife.bind(this, rootView);
    context = getActivity();
    initViews();
    if (this.getClass().isAnnotationPresent(Registered.class)) {
      EventBus.getDefault().register(this);//注册监听器
    }
    return rootView;
  }

  public void loadData() {
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (this.getClass().isAnnotationPresent(Registered.class)) {
      EventBus.getDefault().unregister(this);//注销监听器
    }
  }

  /**
   * 是否需要加载数据
   */
  protected boolean needsLoadData = true;

  @Override public void onDestroyView() {
    super.onDestroyView();
    // A recreated view, such as one coming back from the back stack, loads its data again on the
    // next resume.
    needsLoadData = true;
    if (loadDialog != null) {
      loadDialog.dismiss();
      loadDialog = null;
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    if (this.getClass().isAnnotationPresent(Registered.class)) {
      EventBus.getDefault().unregister(this);//注销监听器
    }
  }

  /**
   * Content views are collected before the empty view and initData, so a showEmptyView call made
   * during initData already has the views it must hide.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initContentViews();
    initEmptyView();
    initData();
    initListeners();
  }

  @Override public void onResume() {
    super.onResume();
    notifyMainActivity();
    // Example: resume, pause and resume on the same view calls loadData only on the first resume,
    // because the flag is cleared before loading.
    if (needsLoadData) {
      needsLoadData = false;
      loadData();
    }
  }

  /**
   * Offers a route to the app's system settings after a permission is denied permanently; cancel
   * just closes the dialog.
   */
  private void showPermissionDialog() {
    new AlertDialog.Builder(getActivity())
            .setTitle("需要权限")
            .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
            .setPositiveButton("前往", (dialogInterface, i) -> PermissionUtils.openAppSettings(getActivity()))
            .setNegativeButton("取消", null)
            .show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty permissions array carries no result, so neither callback runs.
    if (permissions.length == 0) {
      return;
    }

    switch (requestCode) {
      // Code 2 rechecks the whole PermissionUtils.PERMISSIONS set. On success it publishes true
      // under the array's Arrays.toString text.
      case 2:
        PermissionUtils.checkPermissions(getActivity(),
                PermissionUtils.PERMISSIONS, new PermissionUtils.PermissionCallback() {
                  @Override
                  public void onGranted() {
                    MessageBus.getInstance().publish(Arrays.toString(PermissionUtils.PERMISSIONS), true);
                  }

                  @Override
                  public void onDenied(String... deniedPermission) {
                    ToastUtils.showToast(getActivity(), PermissionUtils.DENIED_TIP);
                  }

                  @Override
                  public void onDeniedForever(String... deniedPermission) {
                    ToastUtils.showToast(getActivity(), PermissionUtils.DENIED_TIP);
                    showPermissionDialog();
                  }
                });
        break;
      // Code 1 reads grantResults for the single PermissionUtils.PERMISSION and publishes true
      // under that permission's name when it is granted.
      case 1:
        PermissionUtils.handlePermissionResult(getActivity(),
                PermissionUtils.PERMISSION,
                grantResults, new PermissionUtils.PermissionCallback() {
                  @Override
                  public void onGranted() {
                    MessageBus.getInstance().publish(PermissionUtils.PERMISSION, true);
                  }

                  @Override
                  public void onDenied(String... deniedPermission) {
                    ToastUtils.showToast(getActivity(), PermissionUtils.DENIED_TIP);
                  }

                  @Override
                  public void onDeniedForever(String... deniedPermission) {
                    ToastUtils.showToast(getActivity(), PermissionUtils.DENIED_TIP);
                    showPermissionDialog();
                  }
                });
        break;
      default:
        break;
    }
  }
}
