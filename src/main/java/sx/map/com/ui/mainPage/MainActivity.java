/*
 * Hosts the four main tabs in a pager that cannot be swiped and runs the app-level work around
 * them. initViews builds the fragment list, attaches the pager adapter and, half a second later,
 * either opens the message screen or selects the home tab; after that the tab bar drives the
 * pager. onCreate registers the share callback and fetches the start page, and onResume refreshes
 * the user's privileges. The public fetch methods show server-chosen popups and the repayment
 * reminder. The popup bean is stored in imageDialogBean, and the dialog listener callbacks read
 * it, so they depend on a popup having been loaded.
 */
package sx.map.com.ui.mainPage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.azhon.appupdate.manager.DownloadManager;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.bean.Background;
import sx.map.com.bean.ImageDialogBean;
import sx.map.com.bean.PrivilegeBean;
import sx.map.com.bean.RepaymentNotice;
import sx.map.com.bean.StartPageBean;
import sx.map.com.bean.UpdateBean;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.broadcast.listener.WeChatShareCallback;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mainPage.study.StudyFragment;
import sx.map.com.ui.mine.msg.MsgActivity;
import sx.map.com.ui.mine.order.activity.OrderDetailActivity;
import sx.map.com.ui.mine.order.dialog.InsuranceDialog;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.mine.workorder.DelayServiceActivity;
import map.com.utils.AppUpdateHelper;
import map.com.utils.BitmapSaver;
import map.com.utils.CommunityDynamicPresenter;
import map.com.utils.FileUtils;
import map.com.utils.NotificationHelper;
import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.HomeTabView;
import sx.map.com.view.ImageNoticeDialog;
import sx.map.com.view.UnSlideViewPager;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.dialog.ExamAdmissionCardDialog;
import sx.map.com.view.dialog.MajorServiceDeadLineDialog;
import sx.map.com.view.dialog.NoticeNotOpenDialog;
import sx.map.com.view.dialog.RepaymentReminderDialog;
import sx.map.com.view.dialog.ServiceMaturityDialog;
import sx.map.com.view.ToastHelper;

@Registered
public class MainActivity extends BaseActivity implements ServiceMaturityDialog.OnMaturityActionListener, InsuranceDialog.ButtonListener {
    /**
     * Each tab index equals its fragment's position in initFragments and its pager page, so pager
     * items are compared against these constants directly.
     */
    public static final int TAB_HOME = 0;           //首页
    public static final int TAB_STUDY = 1;          //学习
    public static final int TAB_COMMUNITY = 2;      //社区
    public static final int TAB_MINE = 3;           //我的

    @BindView(R.id.home_tab_view)
    HomeTabView homeTabView;
    @BindView(R.id.vp_main)
    UnSlideViewPager vp;

    /**
     * Kept so onRightClick2 can dismiss the maturity dialog; it stays null until a popup of
     * category 5 arrives.
     */
    private ServiceMaturityDialog maturityDialog;
    /**
     * The most recent popup from fetchIndexPopup. Each response replaces it, including a null one.
     * checkAppVersion and the dialog callbacks read it.
     */
    private ImageDialogBean imageDialogBean;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Set after the first successful version check, so a later category 4 popup does not start
     * another check.
     */
    private boolean versionChecked = false;
    /**
     * Read from the launch intent in initViews and used once by the delayed start in
     * initViewPager.
     */
    private boolean openMessageOnStart = false;

    /**
     * Default home background: opaque white and no drawable.
     */
    private Background background = new Background(Color.WHITE, null);

    /**
     * A Handler created without arguments uses the creating thread's looper; onDestroy removes any
     * share reports still waiting in it.
     */
    private final Handler handler = new Handler();

    private final WeChatShareCallback shareCallback = new WeChatShareCallback() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onSuccess(String shareId) {
            // Share ids containing "dynamic" are split on commas, and the second and third parts
            // go to the dynamic report; for example "dynamic,12,34" reports 12 and 34. Both
            // reports wait one second.
            if (!TextUtils.isEmpty(shareId)) {
                //分享动态或文章
                if (shareId.contains("dynamic")) {
                    handler.postDelayed(() -> {
                        String[] strings = shareId.split(",");
                        CommunityDynamicPresenter.reportShareDynamic(mContext, strings[1], strings[2]);
                        TaskPointReporter.reportBehavior(mContext, TaskPointReporter.BEHAVIOR_CODE_14, 1);
                    }, 1000L);
                } else if (shareId.contains("article")) {
                    // An article share only reports its behaviour point, also after one second.
                    handler.postDelayed(() ->
                                    TaskPointReporter.reportBehavior(mContext, TaskPointReporter.BEHAVIOR_CODE_18, 1),
                            1000L);
                }
            }
        }

        @Override
        public void onError(String error) {
            ToastHelper.showToast(mContext, "分享失败");
        }
    };

    @Override
    protected boolean changeFontScaleEnable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initViews() {
        // Sets RichText's cache directory from this activity before the tabs are built.
        RichText.initCacheDir(this);
        hideTitleBar();
        // isToMessage decides what the delayed start in initViewPager does.
        openMessageOnStart = getIntent().getBooleanExtra("isToMessage", false);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from Lollipop onward, so older versions
        // skip it; the flag lets the window draw the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // The fragments must be in the list before initViewPager runs, because the adapter counts
        // and returns them straight from that list.
        initFragments();
        initViewPager();
        checkNotificationEnabled();
    }

    /**
     * 检查通知是否开启
     */
    private void checkNotificationEnabled() {
        // The stored flag defaults to true, so the dialog appears when nothing has been saved yet
        // and notifications are off.
        Boolean isShow = (Boolean) SharedPrefsUtils.getShareValue(this, "is_CHECK_NOTICE", true);
        boolean enabled = NotificationHelper.areNotificationsEnabled(this);
        if (isShow && !enabled) {
            new NoticeNotOpenDialog(this).show();
        }
    }

    private void initViewPager() {
        // The second argument, 1, selects the FragmentPagerAdapter behaviour in which only the
        // current fragment is resumed.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public @NonNull
            Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // With four tabs, a limit of 4 keeps every fragment in memory, so switching tabs does not
        // rebuild them.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(adapter);
        // With swiping off, pages change only through the tab bar listener and changeTabForTask.
        vp.setSlide(false);
        // After 500 ms, this either opens messages or selects home; in the message case no tab is
        // selected here, and the pager stays on item 0.
        vp.postDelayed(() -> {
            if (openMessageOnStart) {
                MsgActivity.start(mContext);
            } else {
                homeTabView.selectTab(TAB_HOME);
            }
        }, 500);
    }

    @Override
    protected void initListener() {
        // A tab's index and its pager position are the same number, so the index is passed
        // straight through.
        homeTabView.setTabSelectListener(index -> vp.setCurrentItem(index));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy with the same activity and callback.
        ShareManager.getInstance().addShareCallback(this, shareCallback);
        App.getInstance().loadNativeLibs();
        fetchStartPage();
    }

    private void fetchStartPage() {
        PackOkhttpUtils.postString(this, "sapp/startupItem/getStartPage", new HashMap<>(), new RSPCallback<StartPageBean>(this) {
            @Override
            public void onSuccess(StartPageBean startPageBean) {
                // In order: a birthday page is stored as it is. A page with the same image as the
                // cached one, whose file still exists, reuses that file path. Any other available
                // page deletes the old cached file and is downloaded again. Any remaining case is
                // stored without a file.
                StartPageBean cachedStartPage = AppPrefs.getStartPage(MainActivity.this);
                if (startPageBean.isBirthday()) {
                    AppPrefs.setStartPage(MainActivity.this, startPageBean);
                } else if (cachedStartPage != null && startPageBean.isTheSameImage(cachedStartPage)
                        && !TextUtils.isEmpty(cachedStartPage.getImgFilePath())
                        && FileUtils.fileExists(cachedStartPage.getImgFilePath())) {
                    startPageBean.setImgFilePath(cachedStartPage.getImgFilePath());
                    AppPrefs.setStartPage(MainActivity.this, startPageBean);
                } else if (startPageBean.isAvailable()) {
                    if (cachedStartPage != null && !TextUtils.isEmpty(cachedStartPage.getImgFilePath())) {
                        File originalImage = new File(cachedStartPage.getImgFilePath());
                        if (originalImage.exists()) {
                            originalImage.delete();
                        }
                    }
                    showStartPage(startPageBean);
                } else {
                    AppPrefs.setStartPage(MainActivity.this, startPageBean);
                }
            }
        });
    }

    private void showStartPage(StartPageBean startPageBean) {
        // The page is stored only when the download returns a path; an empty path leaves the
        // stored start page unchanged.
        BitmapSaver.downloadAndSave(startPageBean.getImgUrl(), false, mContext, filePath -> {
            if (!TextUtils.isEmpty(filePath)) {
                startPageBean.setImgFilePath(filePath);
                AppPrefs.setStartPage(this, startPageBean);
            }
        });
    }

    public void fetchIndexPopup() {
        PackOkhttpUtils.postString(this, "sapp/sapp-api/banner/indexPopup", new HashMap<>(), new RSPCallback<ImageDialogBean>(this) {
            @Override
            public void onSuccess(ImageDialogBean bean) {
                imageDialogBean = bean;
                if (imageDialogBean != null) {
                    // jumpCategory chooses the dialog: 0 to 3 all use the image notice, 4 runs the
                    // version check at most once, 5 opens the maturity dialog with this activity
                    // as listener, 6 shows insurance, 7 shows the admission card and 8 shows the
                    // deadline dialog; any other value shows nothing.
                    switch (imageDialogBean.jumpCategory) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                            new ImageNoticeDialog(mContext, imageDialogBean).show();
                            break;
                        case "4":
                            if (!versionChecked) {
                                checkAppVersion();
                            }
                            break;
                        case "5":
                            maturityDialog = new ServiceMaturityDialog(mContext, imageDialogBean);
                            maturityDialog.setListener(MainActivity.this);
                            maturityDialog.show();
                            break;
                        case "6":
                            showInsuranceDialog(imageDialogBean);
                            break;
                        case "7":
                            showExamAdmissionCard(imageDialogBean);
                            break;
                        case "8":
                            new MajorServiceDeadLineDialog(mContext, imageDialogBean).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback and every queued runnable keeps delayed share reports from running
        // after the activity is destroyed.
        ShareManager.getInstance().removeShareCallback(this, shareCallback);
        handler.removeCallbacksAndMessages(null);
        DownloadManager.recycle(mContext);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on another tab returns to home; back on home sends the task to the background
        // instead of finishing it, so the activity and its tabs stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (homeTabView.getSelectedTabIndex() != TAB_HOME) {
                homeTabView.selectTab(TAB_HOME);
                return true;
            }
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent opens the message screen, whatever extras it carries.
        MsgActivity.start(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Privileges are fetched on every resume, not only on creation.
        fetchPrivilege();
    }

    private void fetchPrivilege() {
        HttpHelper.getMyPrivilege(mContext, new RSPCallback<PrivilegeBean>(mContext) {
            @Override
            public void onSuccess(PrivilegeBean privilegeBean) {
                SessionManager.updatePrivilege(privilegeBean);
            }
        });
    }

    private void checkAppVersion() {
        HashMap map = new HashMap<>(10);
        map.put("deviceType", "0");
        map.put("versionType", "1");
        PackOkhttpUtils.postString(this, "sapp/sapp-api/setup/checkVersion", map, new RSPCallback<UpdateBean>(this) {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                versionChecked = true;
                // versionChecked is set even when there is no update. Only haveNewVersion equal to
                // "1" starts a download, and the stored popup's id is passed with it, or null when
                // no popup has been stored.
                if (updateBean != null && "1".equals(updateBean.haveNewVersion)) {
                    AppUpdateHelper.getInstance().startDownload(mContext, updateBean, imageDialogBean == null ? null : imageDialogBean.popupId);
                }
            }
        });
    }

    public void fetchRepaymentStatus() {
        //当日已提示过，不再显示还款提示
        if (AppPrefs.isRepaymentNoticeToday(mContext)) {
            return;
        }
        // This request uses the SU base URL, unlike the relative paths of the other requests here.
        PackOkhttpUtils.postString(this, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/app/order/getLoanRepaymentStatus",
                new HashMap<>(),
                new RSPCallback<RepaymentNotice>(this) {
                    @Override
                    public void onSuccess(List<RepaymentNotice> beans) {
                        AppPrefs.markRepaymentNoticeToday(mContext);
                        if (beans == null || beans.isEmpty()) {
                            return;
                        }
                        //只要有还款就提示
                        new RepaymentReminderDialog(mContext, "").show();
                    }
                });

    }

    /**
     * 设置首页的背景
     *
     * @param background
     */
    public void setHomeBackground(Background background) {
        // A background is accepted only while home is the current page; a call made on another tab
        // is dropped, and the previous home background stays.
        if (vp.getCurrentItem() == TAB_HOME) {
            this.background = background;
            updateBackground();
        }
    }

    /**
     * 更新背景
     */
    public void updateBackground() {
        int currentItem = vp.getCurrentItem();
        switch (currentItem) {
            case TAB_HOME:
                // A drawable, when present, is used instead of the colour.
                if (background.drawable == null) {
                    vp.setBackgroundColor(background.color);
                } else {
                    vp.setBackground(background.drawable);
                }
                break;
            case TAB_STUDY:
            case TAB_COMMUNITY:
                // Study and community share one fixed colour, and the mine tab takes its
                // background resource from the theme stored in AppPrefs.
                if (mContext != null) {
                    vp.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_new));
                }
                break;
            case TAB_MINE:
                if (mContext != null) {
                    vp.setBackgroundResource(AppPrefs.getTheme(mContext));
                }
                break;
        }
    }

    private void initFragments() {
        // The order of adding sets the pager positions, which must match the TAB_ constants.
        HomeFragment homeFragment = new HomeFragment();
        StudyFragment studyFragment = new StudyFragment();
        CommunityFragment communityFragment = new CommunityFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(homeFragment);
        fragments.add(studyFragment);
        fragments.add(communityFragment);
        fragments.add(mineFragment);
    }

    public void setMinePoint(boolean isShow) {
        homeTabView.setMinePoint(isShow);
    }

    // Names the tab fragments call: the home banner's colour, the home tab's loads (the home
    // popups and the repayment reminder), the unread dot (messages sit under "mine"), the
    // chosen theme and a tab coming to the front, each joined to the method above that does it.
    public void updateBackground(Background background) { setHomeBackground(background); }
    public void loadWorkbenchInfo() { fetchIndexPopup(); }
    public void loadStudyDuration() { fetchRepaymentStatus(); }
    public void setMineRedPoint(boolean isShow) { setMinePoint(isShow); }
    public void setMessageRedPoint(boolean isShow) { setMinePoint(isShow); }
    public void onThemeChanged() { updateBackground(); }
    public void onFragmentResume() { updateBackground(); }

    @Override
    public void onRightClicked() {

        // An empty order number shows a toast and records nothing. Otherwise the popup is recorded
        // with "1" and the order detail opens with the order number as orderId.
        if (TextUtils.isEmpty(imageDialogBean.getOrderSn())) {
            showToastShortTime("订单数据异常~");
            return;
        }
        HttpHelper.savePopup(mContext, "1", imageDialogBean.popupId, null);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", imageDialogBean.getOrderSn());
        startActivity(intent);
    }

    @Override
    public void onLeftClicked() {
        // Left records "1" for the stored popup, and close below records "0".
        HttpHelper.savePopup(mContext, "1", imageDialogBean.popupId, null);
    }

    @Override
    public void onCloseClicked() {
        HttpHelper.savePopup(mContext, "0", imageDialogBean.popupId, null);
    }

    @Override
    public void onRightClick2() {
        // A condition of 1 opens the delay service screen. Any other value shows the missing study
        // days, total minus done; for example, 50 done of 72 total shows 22. Both paths then
        // record "0" and close the maturity dialog if it was created.
        if (imageDialogBean.condition == 1) {
            startActivity(new Intent(this, DelayServiceActivity.class));
        } else {
            int available = imageDialogBean.getStudyDays();
            int total = imageDialogBean.getTotalDays();
            String desc = "您已完成" + available + "个有效学习天数，还差" + (total - available) + "个<font color='#F76260'>(乙方基础服务期有效学习天数需≥72天，1个有效学习天数指当日直播和回看培训课程在线学习时间累计大于120分钟)</font>。";
            new CommonDialog.Builder(this)
                    .setTitle("延保条件")
                    .setMessage(desc)
                    .setPositiveButton("确定", (dialog1, which) -> {
                    })
                    .create()
                    .show();
        }
        HttpHelper.savePopup(mContext, "0", imageDialogBean.popupId, imageDialogBean.getProfessionId(), null);
        if (maturityDialog != null) {
            maturityDialog.dismiss();
        }
    }

    @Override
    public void onLeftClick() {
        // Left records "0" and middle records "1", each with the popup's profession id, after a
        // toast.
        ToastHelper.showToast(mContext, "在服务期到期后30天内，还可以在我的工单中申请延长服务期");
        HttpHelper.savePopup(mContext, "0", imageDialogBean.popupId, imageDialogBean.getProfessionId(), null);
    }

    @Override
    public void onMiddleClick() {
        ToastHelper.showToast(mContext, "系统将在7天后提醒您申请延长服务期");
        HttpHelper.savePopup(mContext, "1", imageDialogBean.popupId, imageDialogBean.getProfessionId(), null);
    }

    private void showInsuranceDialog(ImageDialogBean data) {
        InsuranceDialog dialog = new InsuranceDialog(mContext, data);
        dialog.setListener(this);
        dialog.show();

    }

    private void showExamAdmissionCard(ImageDialogBean data) {
        // A null or empty identity card list means no admission card dialog is shown.
        if (data.getIdentityCardList() == null || data.getIdentityCardList().isEmpty()) {
            return;
        }
        ExamAdmissionCardDialog dialog = new ExamAdmissionCardDialog(mContext, data);
        dialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabForTask(EventMessage<Integer> event) {
        // Only event code 800004 switches tabs, and a negative index is ignored. Both the tab bar
        // and the pager are moved so that they stay in step.
        if (event.getCode() == 800004) {
            int tabIndex = event.getData();
            if (tabIndex >= 0 && vp != null) {
                homeTabView.selectTab(tabIndex);
                vp.setCurrentItem(tabIndex);
            }
        }
    }
}
