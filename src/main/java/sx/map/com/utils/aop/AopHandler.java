/*
 * An AspectJ aspect that wraps methods annotated with NoDoubleClick or DownloadNetJudge in around
 * advice. Click-annotated methods run only when DebouncedClickListener reports no fast click.
 * Download-annotated methods are held back when the Wi-Fi-only preference is on and the device is
 * not on Wi-Fi; in that case a notice dialog is shown on the top Activity instead. Both advices
 * print and swallow any throwable from the wrapped method. The single instance is built in the
 * static initializer and served by getInstance.
 */
package sx.map.com.utils.aop;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import map.com.utils.NetworkUtils;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.app.ActivityStackManager;
import sx.map.com.app.App;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.download.DownloadBean;
import sx.map.com.view.ConfirmDialog;

@Aspect
public class AopHandler {

    public static AopHandler instance;

    private static Throwable initError;

    static {
        // A failure during construction is kept in initError rather than thrown, so class loading
        // still succeeds. getInstance reports it later.
        try {
            init();
        } catch (Throwable e1) {
            initError = e1;
        }
    }

    private static void init(){
        instance = new AopHandler();
    }

    /**
     * Throws NoAspectBoundException, carrying the stored init error as its cause, when the static
     * initializer failed to create the instance.
     */
    public static AopHandler getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("sx.map.com.utils.aop.AopHandler", initError);
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    @Pointcut("@annotation(sx.map.com.utils.aop.NoDoubleClick)")
    public void doubleClickJudge() {
    }

    @Around("doubleClickJudge()")
    public void doubleClickJudge2(ProceedingJoinPoint joinPoint) {
        // When the click counts as too fast, the annotated method is simply not run.
        if (!DebouncedClickListener.isFastClick()) {
            try {
                //强制执行方法
                joinPoint.proceed();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
    @Pointcut("@annotation(sx.map.com.utils.aop.DownloadNetJudge)")
    public void downloadNetJudge() {
    }

    @Around("downloadNetJudge()")
    public void downloadNetJudge2(ProceedingJoinPoint joinPoint) {
        // The check below only applies while the Wi-Fi-only restriction is active. Otherwise the
        // method always proceeds.
        if (shouldSkipDownload()) {
            Object[] args = joinPoint.getArgs();
            // With a null argument array, the download proceeds even under the restriction.
            if (args != null) {
                DownloadBean downloadBean = null;
                for (Object arg : args) {
                    if (arg instanceof DownloadBean) {
                        downloadBean = (DownloadBean) arg;
                        break;
                    }
                }
                // The first DownloadBean argument decides the outcome. With no such argument the
                // call is blocked and the dialog shown.
                if (downloadBean == null) {
                    showWifiOnlyDialog();
                    return;
                }
                // A DownloadBean of any other type proceeds even when the restriction is active.
                if (downloadBean.getType() == 3) {
                    //该类型直接弹出弹窗提示用户
                    showWifiOnlyDialog();
                    return;
                }
            }
        }
        try {
            //强制执行方法
            joinPoint.proceed();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    private boolean shouldSkipDownload() {
        // The stored value is unboxed to boolean. It defaults to true, so the restriction is on
        // until the user turns it off.
        boolean onlyWifiDownload = (boolean) SharedPrefsUtils.getShareValue(App.getInstance(), "only_download_by_wifi", true);
        boolean isWifi = NetworkUtils.isWifi(App.getInstance());
        return onlyWifiDownload && !isWifi;
    }

    private void showWifiOnlyDialog(){
        // Without a top Activity nothing is shown, but the download is still skipped by the
        // caller's return.
        if (ActivityStackManager.getInstance().getTopActivity() != null) {
            ConfirmDialog tipDialog = new ConfirmDialog(ActivityStackManager.getInstance().getTopActivity());
            SpannableString spannableString = new SpannableString("您已设置，“仅在WIFI环境下缓存资料”暂不可缓存，" +
                    "如需更改请到“我的>设置>”界面重新修改。");

            // Colors the characters from index 5 up to, but not including, index 20 of the
            // message.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9500")),
                    5,
                    20,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipDialog.setTitle("缓存课件")
                    .setContent(spannableString)
                    .setConfirmText("好的")
                    .show();
        }
    }
}
