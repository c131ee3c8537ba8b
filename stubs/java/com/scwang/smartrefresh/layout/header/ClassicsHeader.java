// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic text header
// ("pull to refresh" / "release" / "refreshing" / result). Subclasses may replace the texts.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/**
 * There is no last-update time line here; the library's classic header shows one under the state
 * text.
 */
public class ClassicsHeader extends ClassicsAbstract implements RefreshHeader {

    protected String mTextPulling = "下拉可以刷新";
    protected String mTextRelease = "释放立即刷新";
    protected String mTextRefreshing = "正在刷新...";
    protected String mTextFinish = "刷新完成";
    protected String mTextFailed = "刷新失败";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitleText.setText(mTextPulling);
    }

    @Override
    public void onPulling(float percent) {
        mTitleText.setText(percent >= 1f ? mTextRelease : mTextPulling);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout) {
        mTitleText.setText(mTextRefreshing);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mTitleText.setText(success ? mTextFinish : mTextFailed);
        return mFinishDuration;
    }
}
