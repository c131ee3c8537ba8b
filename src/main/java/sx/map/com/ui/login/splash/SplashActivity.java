/*
 * Launch screen that decides where the app goes next. onCreate() styles the status bar and loads
 * the stored start page for a logged-in user. It then either shows the protocol dialog or goes
 * straight to checkPermissionAndStart(). That method sends a first-time user to GuideActivity
 * after a storage permission request; otherwise, after a delay, it shows an ad or birthday page
 * with a skip countdown, or goes to MainActivity or LoginActivity depending on login state.
 * startPage, adEnabled, countdown and loggedIn are set up in onCreate() and read by the later,
 * delayed steps.
 */
package sx.map.com.ui.login.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.common.permission.AppPermissions;

import java.io.File;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.app.AppInitializer;
import sx.map.com.bean.StartPageBean;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.ui.home.article.activity.EssaysWebViewActivity;
import sx.map.com.ui.home.openCourse.activity.MainOpenCourseListActivity;
import sx.map.com.ui.home.questionnaire.QuestionWebViewActivity;
import sx.map.com.ui.login.LoginActivity;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.ui.mine.examCenter.activity.ExamCenterActivity;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.UserSession;
import sx.map.com.view.titlebar.StatusBarUtil;

@SuppressLint("NonConstantResourceId")
public class SplashActivity extends FragmentActivity {

    private static final int REQUEST_CODE = 123;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_ad_image)
    ImageView ivAd;

    @BindView(R.id.tv_encourage_sentence)
    TextView tvSentence;

    @BindView(R.id.tv_annoying_sentence)
    TextView tvAnnoyingSentence;

    @BindView(R.id.layout_top)
    View layoutTop;

    @BindView(R.id.layout_bottom)
    View layoutBottom;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * This is null unless the user is logged in and AppPrefs holds a start page. showAd() and
     * openRedirectTarget() read it and are reached only when adEnabled is true, which requires a
     * non-null start page.
     */
    private StartPageBean startPage;
    private boolean adEnabled = false;
    /**
     * Seconds shown on the skip button. The countdown runnable decrements it to 0 before leaving.
     */
    private int countdown = 3;
    private boolean loggedIn;
    private ProtocolDialogFragment protocolDialog;

    private void checkPermissionAndStart(long delay) {
        // 100 is the delay passed only from the protocol dialog's agree callback. onCreate()
        // passes 400 and starts statistics itself, so this branch covers the path where the user
        // has just agreed.
        if (delay == 100L) {
            App.getInstance().startStatistics();
            new AppInitializer().init2(getApplicationContext());
        }
        boolean firstEnter = (Boolean) SharedPrefsUtils.getShareValue(this, "first_enter_app", Boolean.TRUE);
        // first_enter_app defaults to true and is set to false by GuideActivity.goToLogin(), so
        // the guide appears until the user has left it once.
        if (firstEnter) {
            AppPermissions.newPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(result -> goToGuide());
        } else {
            tvTime.postDelayed(() -> {
                if (adEnabled) {
                    showAd();
                } else {
                    enterNextScreen();
                }
            }, delay);
        }
    }



    private void openRedirectTarget() {
        // MainActivity is started first so it sits beneath the redirect target. For a redirect
        // type other than 0 to 3, only MainActivity starts and finish() is not called.
        startActivity(new Intent(this, MainActivity.class));
        switch(startPage.getRedirectType()) {
            case 0:
                EssaysWebViewActivity.start(this,startPage.getRedirectPosition(),"文章详情");
                finish();
                break;
            case 1:
                MainOpenCourseListActivity.start(this);
                finish();
                break;
            case 2:
                startActivity(new Intent(this, ExamCenterActivity.class));
                finish();
                break;
            case 3:
                Intent intent = new Intent(SplashActivity.this, QuestionWebViewActivity.class);
                intent.putExtra("web_url", startPage.getContentUrl());
                intent.putExtra("title",startPage.getStartName());
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }



    private void loadStartPage() {
        startPage = AppPrefs.getStartPage(this);
        if (startPage != null) {
            // A birthday page takes precedence over the regular ad flag, and its copywriting is
            // not applied here.
            if (startPage.isBirthday()) {
                adEnabled = true;
            } else if (startPage.isShowEnable()) {
                adEnabled = true;
                if (!TextUtils.isEmpty(startPage.getCopyWriting())) {
                    // showAdLayout() hides tvAnnoyingSentence again once the ad is shown.
                    tvAnnoyingSentence.setText(startPage.getCopyWriting());
                }
            }
        }
    }

    private void enterNextScreen() {
        if (loggedIn) {
            goToMain();
        } else {
            goToLogin();
        }
    }

    private void showAdLayout(boolean birthday){
        tvAnnoyingSentence.setVisibility(View.GONE);
        ivAd.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(birthday?View.GONE:View.VISIBLE);
        layoutTop.setVisibility(birthday?View.VISIBLE:View.GONE);
    }

    private void showAd() {
        if (startPage.isBirthday()) {
            ivAd.setImageResource(R.mipmap.splash_birthday);
            String name = (String) SharedPrefsUtils.getShareValue(this, "name", "");
            // Falls back to the stored nickname when no name is saved.
            if(TextUtils.isEmpty(name)){
                name = (String) SharedPrefsUtils.getShareValue(this, "nickname", "");
            }
            tvName.setText(name);
        } else {
            File adFile = new File(startPage.getImgFilePath());
            // A missing ad image skips the ad entirely and moves on at once.
            if (!adFile.exists()) {
                enterNextScreen();
                return;
            }
            Bitmap adBitmap = BitmapFactory.decodeFile(startPage.getImgFilePath());
            ivAd.setImageBitmap(adBitmap);
            String copyWriting = startPage.getCopyWriting();
            if (!TextUtils.isEmpty(copyWriting)) {
                tvSentence.setText(copyWriting);
            }
            // Only the regular ad is clickable; the birthday page has no redirect.
            ivAd.setOnClickListener(v -> openRedirectTarget());
        }
        tvTime.setOnClickListener(v -> enterNextScreen());
        // Timeline with countdown 3: the layout appears after 140 ms and the first tick at 1540 ms
        // shows 2. Then 1 shows at 2640 ms and 0 at 3740 ms, and the tick at 4840 ms finds 0 and
        // leaves. Tapping tvTime leaves earlier.
        ivAd.postDelayed(() -> {
            showAdLayout(startPage.isBirthday());
            handler.postDelayed(countdownRunnable, 1400);
        }, 140);
    }

    private final Handler handler = new Handler();

    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdown--;
                tvTime.setText(String.format("跳过%s", countdown));
                // The runnable reposts itself, so one post starts the whole countdown.
                handler.postDelayed(countdownRunnable, 1100);
            } else {
                enterNextScreen();
            }
        }
    };

    private void showProtocolDialog() {
        // The dialog is created once and reused, and the isAdded check below keeps a second call
        // from showing it twice.
        if (protocolDialog == null){
            protocolDialog = new ProtocolDialogFragment();
            protocolDialog.setCallback(ok -> {
                if (ok){
                    AppPrefs.setProtocolAgreed(this);
                    checkPermissionAndStart(100);
                } else {
                    // Declining the protocol closes this screen without going any further.
                    finish();
                }
            });
        }
        if (!protocolDialog.isAdded()) {
            protocolDialog.show(getSupportFragmentManager(), "protocol");
        }
    }

    private void goToGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_left);
        finish();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Forwards the isToMessage flag, default false, from the launching intent to MainActivity.
        if (getIntent() != null) {
            intent.putExtra("isToMessage", getIntent().getBooleanExtra("isToMessage", false));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.stand, R.anim.splash);
        finish();
    }

    /**
     * Back is ignored so the user cannot leave during the splash flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // On every call, a fresh Configuration reset to defaults replaces the current one, so the
        // font scale used here is the default rather than the system's.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // From Lollipop on, the layout extends under a transparent status bar; KitKat gets a
            // translucent bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        StatusBarUtil.applyDarkIcon(this);
        ShapeBackgroundUtils.setSolidRoundedBackground(tvTime, Color.WHITE, DensityUtils.dp2px(this, 17.0F));
        // Read once here; enterNextScreen() uses it later to choose main or login.
        loggedIn = UserSession.isLoggedIn(this);
        if (loggedIn) {
            AppPrefs.setAgreementAgreed(this, true);
            // Runs before checkPermissionAndStart() so that adEnabled is set by the time the
            // delayed check reads it.
            loadStartPage();
            QiyuManager.instance().setUserInfoWhenUpdate();
            UserSession.registerPush(this);
        }
        if (!AppPrefs.isProtocolAgreed(this)) {
            showProtocolDialog();
        } else {
            App.getInstance().startStatistics();
            checkPermissionAndStart(400L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown posts made through handler.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }


}
