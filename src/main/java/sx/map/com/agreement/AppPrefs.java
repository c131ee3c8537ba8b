/*
 * Static helpers over SharedPrefsUtils for app-wide settings: agreement and protocol consent, the
 * start page, font scale, theme, daily reminder stamps and a one-time study guide popup. Each
 * getter reads one of the private key constants, and its setter writes the same key, so a pair
 * stays in step only through that constant. Font scale is also held in a static field, which
 * setFontScale updates before writing. The daily checks compare a stored yyyy-MM-dd string with
 * today's date built by the same DateUtils call.
 */
package sx.map.com.agreement;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import sx.map.com.R;
import sx.map.com.bean.StartPageBean;
import sx.map.com.constants.FontScale;
import map.com.utils.DateUtils;
import map.com.utils.SharedPrefsUtils;

public class AppPrefs {
    private static final String agreedAgreement = "key_agreed_agreement";//协议
    
    private static final String agreedProtocol = "key_agreed_protocol2";
    private static final String appStart = "key_app_start";//开屏
    private static final String theme = "key_theme";

    private static final String fontScale = "key_font_scale";//字体大小


    private static final String repaymentNoticeDate = "key_repayment_notice_date";//还款提醒
    private static final String learnStatisticDate = "key_learn_statistic_date";//学习统计

    private static final String studyGuidePop = "show_study_guide_pop";//显示学习指导弹窗
    /**
     * Filled lazily by getFontScale and overwritten by setFontScale; once set, later reads for the
     * life of the process skip the preference store.
     */
    private static FontScale cachedFontScale;//缓存字体样式
    

    public static void placeholder(Context context) {
    }

    public static boolean isAgreementAgreed(Context context) {
        return SharedPrefsUtils.getShareFlag(context, agreedAgreement);
    }

    public static boolean isProtocolAgreed(Context context) {
        return SharedPrefsUtils.getShareFlag(context, agreedProtocol);
    }


    /**
     * Returns null when the stored string is empty; otherwise fastjson rebuilds the StartPageBean
     * that setStartPage wrote as JSON.
     */
    public static StartPageBean getStartPage(Context context) {
        String object = SharedPrefsUtils.getShareString(context, appStart);
        if (!TextUtils.isEmpty(object)) {
            return JSON.parseObject(object, StartPageBean.class);
        }
        return null;
    }

    public static FontScale getFontScale(Context context) {
        if (cachedFontScale == null) {
            float mFontScale = SharedPrefsUtils.getShareFloat(context, fontScale);
            // A stored 0.0f or the NORMAL scale itself gives NORMAL; any other float gives BIG, so
            // only these two values are returned.
            if (mFontScale == 0.0f || mFontScale == FontScale.NORMAL.getScale()) {
                cachedFontScale = FontScale.NORMAL;
            } else {
                cachedFontScale = FontScale.BIG;
            }
        }
        return cachedFontScale;
    }

    /**
     * 获取主题
     */
    public static int getTheme(Context context) {
        int mTheme = SharedPrefsUtils.getShareInt(context, theme);
        // A stored 0 is replaced with the bg_mine drawable id, so callers get that id until
        // setTheme saves a nonzero value.
        if (mTheme == 0) {
            mTheme = R.drawable.bg_mine;
        }
        return mTheme;
    }

    /**
     * 功能是否可用
     */
    public static boolean isFeatureEnabled(Context context) {
        // Returns true without reading the context or any stored value.
        return true;
    }

    /**
     * 是否可领取课程
     */
    public static boolean canGetCourse(Context context) {
        // Only a stored int of exactly 1 means true; 0 or any other value means false.
        return SharedPrefsUtils.getShareIntRaw(context, "canGetCourse") == 1;
    }

    /**
     * 学习统计
     */
    public static boolean isLearnStatisticToday(Context context) {
        String learnStatisticDateStr = SharedPrefsUtils.getShareString(context, learnStatisticDate);
        if (TextUtils.isEmpty(learnStatisticDateStr)) {
            return false;
        }
        // The stamp written by markLearnStatisticToday uses the same pattern, so equality means it
        // was written on the current day; a stamp from yesterday returns false.
        String today = DateUtils.formatNow("yyyy-MM-dd");
        return learnStatisticDateStr.equals(today);
    }

    /**
     * 还款提醒
     */
    public static boolean isRepaymentNoticeToday(Context context) {
        String repaymentNoticeDateStr = SharedPrefsUtils.getShareString(context, repaymentNoticeDate);
        if (TextUtils.isEmpty(repaymentNoticeDateStr)) {
            return false;
        }
        String today = DateUtils.formatNow("yyyy-MM-dd");
        return repaymentNoticeDateStr.equals(today);
    }

    /**
     * 是否还需要显示 开始学习的弹框
     *
     * @return true: 显示但是下次不显示
     */
    public static boolean consumeStudyGuidePop(Context context) {
        // A stored 0 means the popup has not been shown yet. The flag is set to 1 before returning
        // true, so only the first call returns true and later calls return false.
        if (SharedPrefsUtils.getShareIntRaw(context, studyGuidePop) == 0) {
            SharedPrefsUtils.putShareData(context, studyGuidePop, 1);
            return true;
        } else {
            return false;
        }
    }

    public static void setAgreementAgreed(Context context, boolean agreed) {
        SharedPrefsUtils.putShareData(context, agreedAgreement, agreed);
    }

    public static void setProtocolAgreed(Context context) {
        SharedPrefsUtils.putShareData(context, agreedProtocol, Boolean.TRUE);
    }


    public static void setStartPage(Context context, StartPageBean bean) {
        SharedPrefsUtils.putShareData(context, appStart, JSON.toJSONString(bean));
    }

    public static void setFontScale(Context context, FontScale scale) {
        // Any other scale, null included, is stored as NORMAL. The cache is set before the write,
        // so getFontScale sees the new value without reading storage again.
        if (scale == FontScale.BIG || scale == FontScale.NORMAL) {
            cachedFontScale = scale;

        } else {
            cachedFontScale = FontScale.NORMAL;
        }
        SharedPrefsUtils.putShareData(context, fontScale, cachedFontScale.getScale());
    }

    /**
     * After this call, isLearnStatisticToday returns true until the date changes.
     */
    public static void markLearnStatisticToday(Context context) {
        String today = DateUtils.formatNow("yyyy-MM-dd");
        SharedPrefsUtils.putShareData(context, learnStatisticDate, today);
    }

    /**
     * After this call, isRepaymentNoticeToday returns true until the date changes.
     */
    public static void markRepaymentNoticeToday(Context context) {
        String today = DateUtils.formatNow("yyyy-MM-dd");
        SharedPrefsUtils.putShareData(context, repaymentNoticeDate, today);
    }

    public static void setTheme(Context context, int mTheme) {
        SharedPrefsUtils.putShareData(context, theme, mTheme);
    }
}
