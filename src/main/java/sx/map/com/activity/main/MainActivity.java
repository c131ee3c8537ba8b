/*
 * Hosts five tab fragments in a pager that a radio group drives, and restyles the title bar and
 * status bar for each tab. After startup it asks the server about a newer version; if one exists,
 * it leads the user through an update dialog, a network check, the storage permission, a download
 * with progress, a signature check and the installer. It also watches the IM SDK's online status,
 * which can log the user out, and asks the server whether to show a teacher-evaluation dialog. The
 * tab constants HOME to MINE must equal the positions at which initFragments adds the fragments.
 */
package sx.map.com.activity.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import sx.map.com.BuildConfig;
import sx.map.com.R;
import sx.map.com.activity.exercise.PracticeSetActivity;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.EvaluateTeacherBean;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.SxBean;
import sx.map.com.bean.UpdateBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.fragment.course.CourseIndexFragment;
import sx.map.com.fragment.exercise.PracticeFragment;
import sx.map.com.fragment.home.HomeFragment;
import sx.map.com.fragment.message.MessageFragment;
import sx.map.com.fragment.mine.MineFragment;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonSingleDialog;
import sx.map.com.view.UnSlideViewPager;
import sx.map.com.view.ToastUtils;
import sx.map.com.view.badgeview.QBadgeView;

/**
 * The tab constants double as pager positions and as the position argument of
 * setRadioGroupChecked, so their values and the fragment order must stay in step.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    //显示的是首页
    public static final int HOME = 0;
    //显示的是消息页
    public static final int MESSAGE = 1;
    //显示的是直播页
    public static final int LIVE = 2;
    //显示的是练习页
    public static final int PRICTICE = 3;
    //显示的是个人页
    public static final int MINE = 4;


    /**
     * These bound fields are filled by MainActivity_ViewBinding from the layout ids; they are null
     * before binding and after unbind.
     */
    @BindView(R.id.vp_main)
    UnSlideViewPager vp;
    @BindView(R.id.btn_msg)
    Button btnMessage;
    @BindView(R.id.main_rb_home)
    RadioButton mHomeRb;
    @BindView(R.id.main_rb_course)
    RadioButton mCourseRb;
    @BindView(R.id.main_rb_practice)
    RadioButton mPracticeRb;
    @BindView(R.id.main_rb_mine)
    RadioButton mMineRb;
    @BindView(R.id.main_rb_message)
    RadioButton mMessageRb;
    @BindView(R.id.main_rg)
    RadioGroup mRg;

    /**
     * List order is pager order: index 0 is home, 1 message, 2 course, 3 practice, 4 mine,
     * matching the tab constants.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private FragmentPagerAdapter pagerAdapter;

    private HomeFragment homeFragment;

    private PracticeFragment practiceFragment;

    private MessageFragment messageFragment;

    private MineFragment mineFragment;

    private QBadgeView badgeView;
    /**
     * Recomputed on every onResume; when true, onRightClick shows a tip instead of acting on the
     * course title bar.
     */
    private boolean majorMissing = false;

    private CourseIndexFragment courseIndexFragment;
    /**
     * Holds the most recent evaluation dialog created by checkEvaluation.
     */
    private EvaluateMasterDialog evaluateDialog;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default is the empty string, so both a missing key and a stored empty value count as
        // missing.
        majorMissing = TextUtils.isEmpty((String) SpUtils.get(this, "major", ""));
    }

    @Override
    protected void initViews() {
        // The home tab is selected first, so the activity starts with the title bar and status bar
        // hidden, as that tab expects.
        hideTitlebar();
        titleBar.showStatusBar(false);
        window = getWindow();
        // The window is kept in a field because onCheckedChanged later sets the status bar color
        // on it; this flag lets the window paint that color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The badge sits at the top end of the message button and starts at 0; setUnReadMessage
        // later changes the number.
        badgeView = new QBadgeView(this);
        badgeView.bindTarget(btnMessage)
                .setBadgeNumber(0)
                .setBadgeTextSize(10f, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(4f, true);

        // fragment
        initFragments();
        // Must follow initFragments, because the adapter reads the fragments list for both its
        // count and its pages.
        setupViewPager();

    }

    private void setupViewPager() {
        pagerAdapter = initPagerAdapter();
        // A limit of 5 with five pages keeps every fragment alive, so switching tabs does not
        // rebuild their views.
        vp.setOffscreenPageLimit(5);
        vp.setCurrentItem(0);
        vp.setAdapter(pagerAdapter);
        vp.setSlide(false);
    }

    /**
     * The pages come straight from the fragments list by position, and the count is that list's
     * size.
     */
    private FragmentPagerAdapter initPagerAdapter() {
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
    }

    /**
     * 设置未读消息数量
     *
     * @param numberAll
     */
    public void setUnReadMessage(int numberAll) {
        badgeView.setBadgeNumber(numberAll);
    }

    /**
     * Fragments are created once here and held in fields as well, so onCheckedChanged can read
     * homeFragment directly.
     */
    private void initFragments() {
        homeFragment = new HomeFragment();
        practiceFragment = new PracticeFragment();
        messageFragment = new MessageFragment();
        courseIndexFragment = new CourseIndexFragment();
        mineFragment = new MineFragment();
        fragments.add(homeFragment);
        fragments.add(messageFragment);
        fragments.add(courseIndexFragment);
        fragments.add(practiceFragment);
        fragments.add(mineFragment);
    }

    @Override
    protected void initListener() {
        // From here on, any check on the group, whether by a tap or by setRadioGroupChecked,
        // reaches onCheckedChanged.
        mRg.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // The RichText cache directory is set up before any rich text is rendered.
        RichText.initCacheDir(this);
        // checkEvaluation sends this map a few lines later, so it must exist first; it stays
        // empty.
        requestParams = new HashMap<>();
        // The version check runs 1000 ms later on the main thread's looper, after the first screen
        // is up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVersion();
            }
        }, 1000);

        // The same observer instance is removed in onDestroy; passing a different instance would
        // leave this one registered.
        registerOnlineStatus(true);
        checkEvaluation();
    }

    private void registerOnlineStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    /**
     * Status codes with which the SDK will still log in again by itself are ignored; only the
     * others reach handleLoginStatus.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                handleLoginStatus(code);
            }
        }
    };

    private void handleLoginStatus(StatusCode code) {
        Log.e("登录失败", "" + code);
        // A password error only warns the user; every other such code logs out through LoginUtils.
        if (code == StatusCode.PWD_ERROR) {
            showToast("im登录异常,请尝试重新登录");
        } else {
            LoginUtils.logout(this, true);
        }
    }

    @Override
    public void doBusiness() {
        // Request code 4: when the permission is granted, at once or later in
        // onRequestPermissionsResult, doYourNeedDo(4) runs.
        requestPermission(4, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Below API 23 there are no runtime permissions, so the hook runs at once; from 23 on, it runs
     * here only if everything is already granted.
     */
    protected void requestPermission(int requestType, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermission(permissions)) {
                doYourNeedDo(requestType);
            } else {
                ActivityCompat.requestPermissions(this, permissions,
                        requestType);
            }
        } else {
            doYourNeedDo(requestType);
        }
    }

    /**
     * Returns false at the first permission not granted and true when all are granted, including
     * when none are passed.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Runs 1000 ms after startup and again in onActivityResult after the install-sources settings
     * screen. versionType is 0 for the debug build type and 1 for every other.
     */
    private void checkVersion() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceType", "0");
        params.put("localVersionNo", "2.2.7");
        if (BuildConfig.BUILD_TYPE.equals("debug")) {
            params.put("versionType", 0);
        } else {
            params.put("versionType", 1);
        }

        ApiClient.request(this, "sapp/sapp-api/setup/checkVersion", params, new ApiCallback(this, false) {
            @Override
            protected void onError(JhBean errorBean) {
                super.onError(errorBean);
            }

            @Override
            public void onSuccess(JhBean response) {
                Gson gson = new Gson();
                // The parsed result is kept in updateBean, which the update dialog, its click
                // listener and downloadApk read later.
                updateBean = gson.fromJson(response.getData(), UpdateBean.class);
                // The string "1" stores true under have_new_version and opens the dialog; any
                // other value stores false.
                if (updateBean.haveNewVersion.equals("1")) {
                    SpUtils.put(MainActivity.this, "have_new_version", true);
                    showUpdateDialog();
                } else {
                    // 没有新版本
                    SpUtils.put(MainActivity.this, "have_new_version", false);
                }
            }
        });
    }

    private Dialog updateDialog;
    private UpdateBean updateBean;
    private CommonDialog commonDialog;
    private RequestCall requestCall;
    /**
     * 是否有wifi
     */
    private boolean wifiConnected;
    /**
     * 是否有移动网络
     */
    private boolean mobileConnected;
    private CommonSingleDialog singleDialog;

    /**
     * 更新弹框
     */
    private void showUpdateDialog() {
        /* 检测到新版本，弹出更新框 */
        updateDialog = new Dialog(this, R.style.custom_dialog);
        // The layout is inflated without a parent and added with WRAP_CONTENT sizes, so the dialog
        // sizes itself to its content.
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.update_version_view, null);
        updateDialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_content = (TextView) v.findViewById(R.id.message);
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(updateBean.cnContent)) {
            // Parts separated by pipes become lines; for example "Fix A|Fix B" shows as the
            // header, then "Fix A" and "Fix B" each on its own line. Empty content leaves only the
            // header.
            String[] split = updateBean.cnContent.split("\\|");
            for (String s : split) {
                sb.append(s + "\n");
            }
        }
        tv_content.setText("新版本特性\n" + sb);
        Button negativeButton = (Button) v.findViewById(R.id.negativeButton);
        Button positiveButton = (Button) v.findViewById(R.id.positiveButton);
        // Both buttons share one listener, which tells them apart by view id.
        negativeButton.setOnClickListener(updateClickListener);
        positiveButton.setOnClickListener(updateClickListener);
        negativeButton.setId(R.id.negativeButton);
        positiveButton.setId(R.id.positiveButton);
        TextView tv_version_name = (TextView) v.findViewById(R.id.version_name);
        tv_version_name.setText(updateBean.newestVersionNo);

        // A touch outside does not close the dialog, but the back key still can unless the
        // force-upgrade key listener below is set.
        updateDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        updateDialog.setCancelable(true);

        // On a forced upgrade the back key exits the process instead of closing the dialog.
        if ("1".equals(updateBean.isForceUpgrade)) {
            updateDialog.setOnKeyListener(exitKeyListener);
        }

        updateDialog.show();

    }

    /**
     * 用户点击更新监听事件
     */
    View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // During a forced upgrade, cancel leaves the dialog open and only shows a toast.
            if (v.getId() == R.id.negativeButton) {// 取消
                if ("1".equals(updateBean.isForceUpgrade)) {
                    showToast("当前版本异常，请更新后再使用，由此给您带来的不便我们深表歉意~");
                } else {
                    updateDialog.dismiss();
                }

            } else if (v.getId() == R.id.positiveButton) {// 确认更新

                updateDialog.dismiss();
                // On Android 8.0 and later the app needs leave to install packages before
                // downloading; otherwise the user is sent toward settings, and coming back re-runs
                // checkVersion.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && !getPackageManager().canRequestPackageInstalls()) {
                    showUnknownSourcesDialog();
                } else {
                    //检测网络
                    checkNetworkState();
                    // Mobile data takes priority: if both networks report connected, the
                    // data-usage warning still appears. The two flags change only for network
                    // types the manager reports, so a type it does not report keeps its earlier
                    // value.
                    if (mobileConnected) {
                        showMobileDataDialog();
                    } else if (wifiConnected) {
                        checkStorageAndDownload();
                    } else {
                        ToastUtils.show(MainActivity.this, "网络错误");
                    }

                }
            }
        }
    };

    /**
     * Writes wifiConnected and mobileConnected, which the caller reads right after this returns.
     */
    private void checkNetworkState() {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            if (connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
                wifiConnected = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

            if (connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
                mobileConnected = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;

        }
    }

    /**
     * 显示“非WiFi网络警告对话框”
     */
    private void showMobileDataDialog() {
        // Confirm goes on to the storage check and download; cancel only closes the dialog.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("当前非WIFI状态，下载会消耗流量，确定下载？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //验证权限并且下载
                checkStorageAndDownload();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // commonDialog is shared with showUnknownSourcesDialog, so it holds whichever of the two
        // dialogs was created last.
        commonDialog = builder.create();

        commonDialog.show();
    }

    //强制更新时按返回键退出应用
    DialogInterface.OnKeyListener exitKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back press, with repeat count 0, ends the process; returning false
            // leaves the key unconsumed otherwise.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                System.exit(0);
            }
            return false;
        }
    };

    //检查存储权限和sd卡后下载
    private void checkStorageAndDownload() {

        // On API 23 and later, a missing write permission starts request code 3, and
        // onRequestPermissionsResult comes back here once it is granted. In every branch the
        // download needs mounted external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //验证是否许可权限
            if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                //申请写文件的权限
                this.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                //验证sd卡是否存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    downloadApk();
                } else {
                    ToastUtils.show(this, "sd卡不存在");
                }
            }


        } else {
            //验证sd卡是否存在
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                downloadApk();
            } else {
                ToastUtils.show(this, "sd卡不存在");
            }
        }

    }

    ProgressDialog progressDialog;

    /**
     * The progress dialog cannot be cancelled by touch or back, so it stays until the download
     * completes and passes its checks.
     */
    private void downloadApk() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // This listener returns false in every case, so it consumes no key; setCancelable(false)
        // is what keeps back from closing the dialog.
        progressDialog.setOnKeyListener(noopKeyListener);
        progressDialog.show();
        //okhttp框架
        requestCall = OkHttpUtils.get()
                .url(updateBean.upgradeFilePath)
                .build();
        // The call is kept in requestCall; downloadCallback receives progress, the saved file or
        // the error.
        requestCall.execute(downloadCallback);

    }

    /**
     * The target folder is read when the activity object is built, and the file name is fixed, so
     * each download writes to the same file in the external storage root.
     */
    FileCallBack downloadCallback = new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "sx2.2.7.apk") {
        @Override
        public void onResponse(File response, int id) {
            onDownloadComplete(response, id);

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failure only changes the dialog's message; nothing is retried.
            progressDialog.setMessage("更新失败请到应用市场下载");

        }

        @Override
        public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            // progress is a fraction from 0 to 1 and is cut to a whole percent, so 0.374 becomes
            // 37 on the dialog's default 0 to 100 scale.
            int i = (int) (progress * 100);
            progressDialog.setProgress(i);
        }

        public void onDownloadComplete(File apkfile, int id) {
            // The installer opens only for a file signed like the running app; otherwise the
            // dialog shows the failure message.
            if (!isSignedLikeInstalledApp(apkfile)) {
                progressDialog.setMessage("更新失败请到应用市场下载");
                return;
            }
            progressDialog.dismiss();
            installApk(apkfile);
        }
    };

    /**
     * A file that cannot be parsed, or that carries another package name, fails at once. Otherwise
     * both signature arrays must be present, the downloaded one non-empty, and they must be equal
     * element by element in the same order.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && archiveInfo.signatures != null
                    && archiveInfo.signatures.length > 0
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This listener returns false for every key, the first back press included.
     */
    DialogInterface.OnKeyListener noopKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0
                    ) {

                return false;
            }
            return false;
        }
    };


    //---------------Android 8.0引导用户授权安装未知来源应用---------------------------


    private void showUnknownSourcesDialog() {
        // Confirm opens the system screen but does not dismiss this dialog; cancel dismisses it.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
                    openUnknownSourcesSettings();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        commonDialog = builder.create();
        commonDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {

        // onActivityResult matches request code 10086 and checks the version again.
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
        startActivityForResult(intent, 10086);
    }

    /**
     * From API 24 on, the file is shared through a FileProvider whose authority must match the
     * provider declared for the app, with read access granted to the installer; older versions use
     * a file URI. The NEW_TASK flag is needed because the application context starts the activity.
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "sx.map.com.fileProvider", file);
        } else {//7.0以下
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //执行的数据类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // If no app can open the package, the error is only logged and the user sees nothing.
            getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e2) {// 没有可以打开apk文件的应用
            Log.e("apk_install", "installAPKFile exception" + e2.toString());
        }
    }
    //end---------------Android 8.0引导用户授权安装未知来源应用---------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted. Only the first result counts,
        // which for code 3 is the read permission; code 3 also checks write access before the download.
        if (grantResults.length >= 1) {
            // Codes 1 and 2 only reach the hook. Code 3 comes from checkStorageAndDownload and
            // code 4 from doBusiness.
            switch (requestCode) {
                case 1:
                    continueIfGranted(grantResults[0], 1);
                    break;
                case 2:
                    continueIfGranted(grantResults[0], 2);
                    break;
                case 3:
                    continueIfGranted(grantResults[0], 3);
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        checkStorageAndDownload();
                    }
                    break;
                case 4:
                    continueIfGranted(grantResults[0], 4);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Empty in this class; requestPermission and continueIfGranted call it with the request code
     * once access is granted.
     */
    protected void doYourNeedDo(int requestCode) {

    }

    /**
     * A denied result does nothing, so the matching step is simply dropped.
     */
    private void continueIfGranted(int grant, int requestCode) {
        if (grant == PackageManager.PERMISSION_GRANTED) {
            doYourNeedDo(requestCode);
        }
    }

    /**
     * Set in initViews, so onCheckedChanged must not run before initViews has.
     */
    private Window window;

    /**
     * 切换标签
     *
     * @param radioGroup
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // The scale animation is loaded for each change and played on the newly checked button.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.normal_to_large);
        switch (checkedId) {
            case R.id.main_rb_home:
                mHomeRb.startAnimation(animation);
                hideTitlebar();
                titleBar.showStatusBar(false);
                // Status bar colors can only be set from Lollipop on. The home tab uses white when
                // homeFragment.isSearchChanged is true, otherwise transparent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (homeFragment.isSearchChanged) {
                        window.setStatusBarColor(Color.WHITE);
                    } else {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }
                vp.setCurrentItem(HOME);
                break;
            case R.id.main_rb_message:
                mMessageRb.startAnimation(animation);
                // The message and course tabs show the title bar through setTitleBar; only the
                // course tab shows the right text view, which onRightClick reads.
                setTitleBar("消息", R.color.white, true, false, false);
                vp.setCurrentItem(MESSAGE);
                break;
            case R.id.main_rb_course:
                mCourseRb.startAnimation(animation);
                setTitleBar("我的课堂", R.color.white, true, false, true);
                vp.setCurrentItem(LIVE);

                // Each switch to the course tab posts a refresh event on RxBus with the key
                // refresh_newlive_data.
                RxBus.getInstance().post("refresh_newlive_data", true);

                break;
            case R.id.main_rb_practice:
                mPracticeRb.startAnimation(animation);
                hideTitlebar();
                titleBar.showStatusBar(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                vp.setCurrentItem(PRICTICE);


                break;
            case R.id.main_rb_mine:
                mMineRb.startAnimation(animation);
                hideTitlebar();
                titleBar.showStatusBar(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                vp.setCurrentItem(MINE);

                break;
            default:
        }
    }

    /**
     * The action is chosen by the right text. If it reads the course-set string, the practice
     * settings open. If it reads the all string, it changes to the set string and posts "0".
     * Otherwise it changes to the all string and posts "1", so repeated taps toggle between the
     * two.
     */
    @Override
    protected void onRightClick() {
        //空专业提示处理
        if (majorMissing) {
            // The tip dialog is built on first use and reused afterwards.
            if (singleDialog == null) {
                CommonSingleDialog.Builder builder = new CommonSingleDialog.Builder(MainActivity.this);
                builder.setMessage(getString(R.string.exercise_pracitse_select_empty_tips))
                        .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setTitle(getString(R.string.common_tips));
                singleDialog = builder.create();
            }

            singleDialog.show();
        } else {
            if (getResources().getString(R.string.live_course_set).equals(titleBar.getRightTextView().getText())) {
                //跳转到课程设置页
                PracticeSetActivity.startAtivity(this);
            } else if (getResources().getString(R.string.live_course_all).equals(titleBar.getRightTextView().getText())) {
                titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_seted));
                RxBus.getInstance().post("newlive_index_set_or_all", "0");
            } else {
                titleBar.getRightTextView().setText(getResources().getString(R.string.live_course_all));
                RxBus.getInstance().post("newlive_index_set_or_all", "1");
            }
        }
    }

    /**
     * 设置标题头
     *
     * @param backgroundColor
     * @param bottomLine
     */
    private void setTitleBar(String title, int backgroundColor, boolean bottomLine, boolean showTitleImage, boolean showRightTextView) {
        // backgroundColor is a color resource id, resolved here with getColor.
        setTitle(title);
        showTitlebar();
        titleBar.showStatusBar(true);
        titleBar.setBackgroundColor(getResources().getColor(backgroundColor));
        titleBar.showBottomLine(bottomLine);
        titleBar.showRightTextView(showRightTextView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any tab except home returns to home; back on home moves the task to the
        // background instead of finishing, so this activity stays alive.
        if (keyCode == event.KEYCODE_BACK) {
            if (!mHomeRb.isChecked()) {
                setRadioGroupChecked(HOME);
                return true;
            }
            this.moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换fragment
     *
     * @param position
     */
    public void setRadioGroupChecked(int position) {
        // mRg.check triggers onCheckedChanged, which switches the page and title bar; positions
        // outside HOME to MINE are ignored.
        switch (position) {
            case HOME:
                mRg.check(mHomeRb.getId());
                break;
            case MESSAGE:
                mRg.check(mMessageRb.getId());
                break;
            case LIVE:
                mRg.check(mCourseRb.getId());
                break;
            case PRICTICE:
                mRg.check(mPracticeRb.getId());
                break;
            case MINE:
                mRg.check(mMineRb.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Created in initData and sent as the body of checkEvaluation.
     */
    private HashMap<String, String> requestParams;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerOnlineStatus(true) in initData.
        registerOnlineStatus(false);

    }

    /**
     * Parses the list of entries from the response and, when it is non-empty, shows a dialog for
     * the first entry only.
     */
    private void checkEvaluation() {
        ApiClient.request(this, "/sapp/sapp-api/evaluate/checkEnableEvaluation", requestParams, new ApiCallback2(this, false) {
            @Override
            public void onSuccess(SxBean response) {
                List<EvaluateTeacherBean> data = JsonUtils.parseList(response.getData(), EvaluateTeacherBean.class);
                if (response != null && data.size() > 0) {
                    evaluateDialog = new EvaluateMasterDialog(MainActivity.this, data.get(0));
                    if (!evaluateDialog.isShowing()) {
                        evaluateDialog.show();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the install-sources settings re-runs the version check whatever the
        // result code, so the update dialog returns if the update is still due.
        if (requestCode == 10086) {
            checkVersion(); //检查版本
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
