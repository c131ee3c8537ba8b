/*
 * Display helpers for shop orders. An IntDef limits the order status constants at compile time,
 * and those statuses are mapped to label strings and to a delivery hint that can include a colored
 * logistics number. It also reformats UTC timestamps and manages a one-time first-visit flag
 * stored in shared preferences.
 */
package sx.map.com.ui.mine.welfare.shop;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import map.com.utils.SharedPrefsUtils;

public class WelfareDisplay {
    public static final String DATA_KEY = "data";
    /**
     * Shared-preferences key read and then cleared by consumeFirstWelfareFlag.
     */
    public static final String FIRST_WELFARE_KEY = "welfare_first";

    /**
     * Status values accepted by the OrderStatus annotation; -1 covers a status that is not known.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SHIPPED = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_CLOSED = 3;

    /**
     * SOURCE retention means the value check happens only during lint and compilation, never at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_UNKNOWN, STATUS_PENDING, STATUS_SHIPPED, STATUS_COMPLETED,
            STATUS_CLOSED})
    public @interface OrderStatus {
    }

    /**
     * Returns a CharSequence because only the shipped case with a logistics number carries a color
     * span.
     */
    public static CharSequence getDeliveryHint(@OrderStatus int status,
                                               String logisticsNo) {
        switch (status) {
            case STATUS_PENDING:
                return "正在为您备货中...";

            case STATUS_SHIPPED:
                // A null or empty number returns the plain hint with no span.
                if (TextUtils.isEmpty(logisticsNo)) {
                    return "礼品已经在路上了...";
                }

                String hint = "礼品已经在路上了...\n" + logisticsNo;
                // The prefix is 12 characters including the newline, so the number "SF123" gives
                // length 17 and a colored span from 12 to 17.
                int length = hint.length();
                CharSequence ret = new SpannableString(hint);
                // Highlights the logistics number after the 12-char prefix
                ((SpannableString) ret).setSpan(new ForegroundColorSpan
                                (Color.parseColor("#FF9500")), 12,
                        length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return ret;

            // Closed, completed, unknown and any other value all return the same closing text.
            case STATUS_CLOSED:
            case STATUS_COMPLETED:
            case STATUS_UNKNOWN:
                return "期待再次相遇~";

            default:
                return "期待再次相遇~";
        }
    }

    /**
     * Parses a seconds-precision timestamp ending in a literal Z as UTC, then formats it with
     * destFormat. Any parse failure is caught and printed, and the method returns an empty string.
     */
    public static String formatUtcDate(String utcDate, String destFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" +
                "'Z'", Locale.getDefault());
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        sdf.setTimeZone(timeZone);

        Date ret = null;
        String formatted = null;
        try {
            ret = sdf.parse(utcDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret != null) {
            // The second formatter is not set to UTC, so the output uses the device's default time
            // zone.
            sdf = new SimpleDateFormat(destFormat, Locale.getDefault());
            formatted = sdf.format(ret);

            return formatted;
        }

        return "";
    }

    /**
     * Returns true only when the flag is missing or true, and writes false at the same time, so
     * later calls return false. The read and the write are separate steps.
     */
    public static boolean consumeFirstWelfareFlag(Context context) {
        if (SharedPrefsUtils.getShareBoolean(context, FIRST_WELFARE_KEY,
                true)) {
            SharedPrefsUtils.putShareData(context, FIRST_WELFARE_KEY, Boolean.FALSE);
            return true;
        }

        return false;
    }

    /**
     * Any value outside the four known statuses, including unknown, returns an empty string.
     */
    public static String getOrderStatusText(@OrderStatus int status) {
        switch (status) {
            case STATUS_PENDING:
                return "待发货";
            case STATUS_SHIPPED:
                return "已发货";
            case STATUS_COMPLETED:
                return "已完成";
            case STATUS_CLOSED:
                return "已关闭";
            default:
                return "";
        }
    }

    /**
     * Matches getOrderStatusText except in the pending case, which gets its own label here.
     */
    public static String getExchangeStatusText(@OrderStatus int status) {
        switch (status) {
            case STATUS_PENDING:
                return "已兑换";
            case STATUS_SHIPPED:
                return "已发货";
            case STATUS_COMPLETED:
                return "已完成";
            case STATUS_CLOSED:
                return "已关闭";
            default:
                return "";
        }
    }
}
