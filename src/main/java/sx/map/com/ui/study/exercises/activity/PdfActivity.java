/*
 * Shows a downloaded PDF whose name, path and mode arrive as Intent extras, either as a paged
 * reader or as a zoomable scrolling list; both are fed by one MuPDFPageAdapter over a MuPDFCore.
 * initData checks the file, opens the core and builds the reader, then restores the last page
 * stored for that path in MaterialRecordDao, creating a record at page 1 on first open. onStop
 * writes currentPage back and onDestroy releases the core. In paged mode a tap slides the title
 * bar away or back, a jump dialog limits typed page numbers to the document's range, and the
 * orientation button switches to full-screen landscape, which back undoes before leaving.
 */
package sx.map.com.ui.study.exercises.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.data.db.bean.MaterialRecordBean;
import sx.map.com.data.db.dao.MaterialRecordDao;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.KeyBoardEditText;
import sx.map.com.view.ZoomableListView;
import sx.map.com.view.pdf.MuPDFCore;
import sx.map.com.view.pdf.MuPDFPageAdapter;
import sx.map.com.view.pdf.MuPDFReaderView;
import sx.map.com.view.toast.ToastUtils;

public class PdfActivity extends BaseActivity implements View.OnClickListener, KeyBoardEditText.BackListener {
    /**
     * Values for the showType extra; the IntRange annotation on start limits it to these two.
     */
    public static final int MODE_PAGED = 0;
    public static final int MODE_LIST = 1;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_orientation)
    View mIvOrientation;
    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.tv_jump)
    View mTvJump;

    /**
     * Opened once in initData from the path extra and released in onDestroy.
     */
    private MuPDFCore core;
    //页面当前页
    private int currentPage = 0;
    // 所有页
    private int pageCount = 0;
    // 是否隐藏标题栏
    private boolean isHide = false;
    // 横屏锁定
    private boolean lockOrientation = false;
    //显示类型
    private int showType = 1;
    //页面数据持久层
    private MaterialRecordDao recordDao;
    //当前资料阅读记录
    private MaterialRecordBean currentRecord;
    //页面跳转dialog
    private Dialog jumpDialog;
    //页面键盘编辑器
    private KeyBoardEditText targetEditText;
    //页面阅读器
    private MuPDFReaderView readerView;

    /**
     * 设置屏幕旋转
     */
    private void setOrientation() {
        // List mode never rotates. From portrait the screen goes full-screen sensor landscape and
        // sets lockOrientation, so back rotates instead of leaving; from any other requested
        // orientation it returns to sensor portrait.
        if (showType == MODE_LIST) {
            return;
        }
        int orientation = getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            ScreenUtils.setFullScreen(this, true);
            mTitleBar.setSystemUiVisibility(View.INVISIBLE);
            lockOrientation = true;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            ScreenUtils.setFullScreen(this, false);
            mTitleBar.setSystemUiVisibility(View.VISIBLE);
            lockOrientation = false;
        }
        setRequestedOrientation(orientation);
    }

    /**
     * Packs the three extras that initData reads back.
     */
    public static void start(Context cxt, String name, String path, @IntRange(from = MODE_PAGED, to = MODE_LIST) int type) {
        Intent intent = new Intent(cxt, PdfActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("path", path);
        intent.putExtra("showType", type);
        cxt.startActivity(intent);
    }

    /**
     * 显示或隐藏标题栏
     */
    private void anim(boolean hide) {
        // Both directions slide by the bar's current height over 200 ms. Hiding sets GONE only
        // when the slide ends, so the bar stays drawn while it moves; showing sets VISIBLE at the
        // start so the bar is seen sliding in.
        if (hide) {
            // 上滑消失
            Animation animation = new TranslateAnimation(0, 0, 0, -mTitleBar.getHeight());
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTitleBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mTitleBar.startAnimation(animation);
        } else {
            Animation animation = new TranslateAnimation(0, 0, -mTitleBar.getHeight(), 0);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mTitleBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTitleBar.startAnimation(animation);
        }
    }

    /**
     * 跳转自定义dialog
     */
    private void showJumpDialog() {
        //跳转dialog
        jumpDialog = new Dialog(this, R.style.jump_page_dialog);
        //跳转dialog内容
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jump_page, null);
        //目标EditText
        targetEditText = view.findViewById(R.id.target_et);
        //设置输入框可输入的页码
        targetEditText.setFilters(new InputFilter[]{new NumberRangeFilter(1, core.countPages())});
        // Prefills the current 1-based page and puts the cursor after it.
        targetEditText.setText(currentPage + "");
        targetEditText.setSelection(targetEditText.getText().length());
        targetEditText.setBackListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);
        jumpDialog.setContentView(view);
        // setContentView has just attached the view, so its layout params exist here; the width is
        // forced to the full screen width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        // The dialog is shown only when it has a window, and the always-visible soft input mode
        // opens the keyboard with it.
        if (jumpDialog.getWindow() != null) {
            jumpDialog.getWindow().setGravity(Gravity.BOTTOM);
            jumpDialog.getWindow().setWindowAnimations(R.style.jump_page_dialog_animation);
            jumpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            jumpDialog.show();
        }
    }

    /**
     * 隐藏跳转dialog
     */
    @Override
    public void dismissJumpDialog() {
        // Called by KeyBoardEditText through BackListener; it does nothing when no dialog exists
        // or the dialog is already hidden.
        if (jumpDialog != null && jumpDialog.isShowing()) {
            jumpDialog.dismiss();
        }
    }

    /**
     * 页面阅读器
     */
    public void setupReader(int type) {
        // One adapter serves either view. Paged mode adds a MuPDFReaderView that reports the page
        // and toggles the title bar, and list mode adds a ZoomableListView whose scroll listener
        // switches the adapter's scroll state.
        final MuPDFPageAdapter pageAdapter = new MuPDFPageAdapter(this, core);
        switch (type) {
            case MODE_PAGED:
                readerView = new MuPDFReaderView(this) {
                    @Override
                    protected void onMoveToChild(int i) {
                        if (core == null) {
                            return;
                        }
                        // Reader positions are 0-based and currentPage is 1-based, so child 0
                        // shows as 1 / pageCount.
                        currentPage = i + 1;
                        mTvIndex.setText(String.format("%s / %s", currentPage, pageCount));
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                        // A tap that counts as a fast click is consumed without toggling, so two
                        // quick taps do not hide and then show the bar.
                        if (DebouncedClickListener.isFastClick()) {
                            return true;
                        }
                        // isHide is flipped first and the new value is passed on, so the first tap
                        // hides the bar.
                        PdfActivity.this.anim(isHide = !isHide);
                        return true;
                    }
                };
                readerView.setAdapter(pageAdapter);
                // currentPage is still 0 here, so the reader starts on the first page; initData
                // moves it to the stored page afterwards.
                readerView.setDisplayedViewIndex(currentPage);
                mTvIndex.setVisibility(View.VISIBLE);
                mTvJump.setVisibility(View.VISIBLE);
                mIvOrientation.setVisibility(View.VISIBLE);
                mContainer.addView(readerView);
                break;
            case MODE_LIST:
                ZoomableListView listView = new ZoomableListView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(params);
                // Six times the default friction makes flings stop sooner.
                listView.setFriction(ViewConfiguration.getScrollFriction() * 6);
                listView.setDividerHeight((int) getResources().getDimension(R.dimen.common_dp_0_1x));
                listView.setAdapter(pageAdapter);
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    // lastItem, time and velocity track how fast the first visible item changes,
                    // and invalidate records whether the latest scroll callback moved it to item
                    // 0.
                    private int lastItem = 0;
                    private long time = 0;
                    private double velocity = 0;
                    private boolean invalidate = false;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            // Rendering is switched back whenever the list becomes idle. It
                            // redraws only if the last measured velocity was above 6 and the
                            // scroll last changed first item to 0.
                            pageAdapter.setScrollState(false);
                            if (velocity > 6.0f) {
                                if (invalidate)
                                    pageAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Reset on every callback, so only a callback that itself lands on item 0
                        // leaves it true.
                        invalidate = false;
                        if (lastItem != firstVisibleItem) {
                            long now = System.currentTimeMillis();
                            long interval = now - time;
                            // Velocity is items per second, taken from the gap since the last
                            // change: a change 25 ms after the previous one gives 40, which is
                            // above 30, so the adapter enters scroll state. On the first change
                            // time is 0, so the gap is the whole clock value and velocity is near
                            // zero.
                            velocity = 1.0 / interval * 1000.0;

                            lastItem = firstVisibleItem;
                            time = now;
                            if (velocity > 30.0) {
                                pageAdapter.setScrollState(true);
                            }
                            if (firstVisibleItem == 0) {
                                invalidate = true;
                            }
                        }
                    }

                });

                mContainer.addView(listView);
                break;
        }
    }

    /**
     * 初始化数据
     * 渲染PDF
     */
    @Override
    public void initData() {
        recordDao = new MaterialRecordDao(this);
        Intent intent = getIntent();
        // With a null intent the screen gets no reader at all.
        if (intent != null) {
            String name = intent.getStringExtra("name");
            mTvTitle.setText(name);
            String path = intent.getStringExtra("path");
            if (path != null) {
                // A missing file, or an exception from MuPDFCore, closes the screen after a toast.
                // The core is opened only while it is still null.
                if (!new File(path).exists()) {
                    ToastUtils.showToast(mContext, "文件路径丢失，请删除后重新下载~");
                    finish();
                    return;
                }
                // Defaults to paged when the extra is absent, replacing the field's initial list
                // value.
                showType = intent.getIntExtra("showType", MODE_PAGED);
                if (core == null) {
                    try {
                        core = new MuPDFCore(path);
                        int countPages = core.countPages();
                        pageCount = countPages;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, "文件打开失败，请删除后重新下载~");
                        finish();
                        return;
                    }
                }
                setupReader(showType);
                // Reading records are keyed by file path. The reader has already been built at
                // this point, so the move to the stored page happens below.
                currentRecord = recordDao.queryForId(path);
                if (currentRecord != null) {
                    currentPage = currentRecord.getCurrent_page();
                } else {
                    // First open stores page 1 so onStop has a record to update.
                    currentRecord = MaterialRecordBean.create(path, 1);
                    recordDao.addOrUpdate(currentRecord);
                }
                // Only paged mode has readerView, and page 1 is already shown. List mode keeps the
                // stored page in currentPage but does not scroll to it.
                if (currentPage > 1 && readerView != null) {
                    readerView.setDisplayedViewIndex(currentPage - 1);
                }
            } else {
                ToastUtils.showToast(mContext, "文件路径丢失，请删除后重新下载~");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (lockOrientation) {
            // While landscape is locked, back rotates to portrait instead of closing.
            setOrientation();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_orientation, R.id.tv_jump})
    @Override
    public void onClick(View view) {
        // cancel_tv and confirm_tv reach here through setOnClickListener in showJumpDialog; the
        // other three ids come through the OnClick binding.
        switch (view.getId()) {
            case R.id.cancel_tv: // 取消跳转
                jumpDialog.dismiss();
                break;
            case R.id.confirm_tv: //确定跳转
                String target = targetEditText.getText().toString();
                // An empty field leaves the dialog open. Otherwise the text is parsed and, if it
                // differs from the current page, shown as reader index targetPage - 1, and then
                // the dialog closes.
                if (!TextUtils.isEmpty(target)) {
                    int targetPage = Integer.parseInt(target);
                    if (targetPage != currentPage) {
                        readerView.setDisplayedViewIndex(targetPage - 1);
                    }
                    jumpDialog.dismiss();
                }
                break;
            case R.id.iv_orientation: //横竖屏切换
                setOrientation();
                break;
            case R.id.iv_back: //点击返回
                onBackPressed();
                break;
            case R.id.tv_jump://跳转
                showJumpDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the page on every stop, so the position is kept whether the screen is closed or
        // only left in the background.
        if (currentRecord != null) {
            currentRecord.setCurrent_page(currentPage);
            recordDao.update(currentRecord);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // core is null when opening failed or the path was missing.
        if (core != null) {
            core.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    /**
     * 过滤EditText输入的页面范围
     * 执行过滤的类
     */
    static class NumberRangeFilter implements InputFilter {
        //最小值
        private int minValue;
        //最大值
        private int maxValue;

        /**
         * Both bounds are inclusive; showJumpDialog passes 1 and the page count.
         */
        private NumberRangeFilter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        private boolean inRange(int min, int max, int value) {
            // Accepts the bounds in either order: inRange(1, 5, 3) and inRange(5, 1, 3) are both
            // true.
            return max > min ? value >= min && value <= max : value >= max && value <= min;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Deletions are always kept.
                if (start == end) {
                    return null;
                }
                // The candidate is the existing text with the new input put in place of the
                // replaced range. With max 120 and "12" already typed, "5" at the end gives 125
                // and is rejected, while "0" gives 120 and is accepted.
                String candidate = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // Text that is not a number, such as a lone minus sign, or that overflows int,
                // throws here and ends in rejection.
                int curInput = Integer.parseInt(candidate);
                if (inRange(minValue, maxValue, curInput)) {
                    //符合规则
                    return null;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

}
