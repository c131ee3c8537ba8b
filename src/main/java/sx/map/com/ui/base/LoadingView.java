/*
 * Shared contract that BaseActivity and BaseFragment implement for the loading dialog, short
 * toasts and the empty-state view.
 */
package sx.map.com.ui.base;

/**
 * Activity，Fragment基类公共接⼊口
 */
public interface LoadingView {
    void showLoadDialog();//显示加载条框

    void closeLoadDialog();//关闭加载条框

    void showToastShortTime(String msg);//显示消息

    void showEmptyView(int state);

    void hideEmptyView();

    boolean isShowEmptyView();
}
