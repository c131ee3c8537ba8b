// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic text footer
// ("pull up to load" / "loading" / result / "no more data").
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

public class ClassicsFooter extends ClassicsAbstract implements RefreshFooter {

    protected String mTextPulling = "上拉加载更多";
    protected String mTextRelease = "释放立即加载";
    protected String mTextLoading = "正在加载...";
    protected String mTextFinish = "加载完成";
    protected String mTextFailed = "加载失败";
    protected String mTextNothing = "没有更多数据了";
    protected boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitleText.setText(mTextPulling);
    }

    /** How long (ms) the finish text stays before the footer hides. */
    public ClassicsFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mTitleText.setText(noMoreData ? mTextNothing : mTextPulling);
        }
        return true;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout) {
        if (!mNoMoreData) {
            mTitleText.setText(mTextLoading);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!mNoMoreData) {
            // The finish or failed text stays until setNoMoreData changes it; the library's footer
            // goes back to the pull text on the next pull, and shows the release text, which is
            // never used here.
            mTitleText.setText(success ? mTextFinish : mTextFailed);
            return mFinishDuration;
        }
        return 0;
    }
}
