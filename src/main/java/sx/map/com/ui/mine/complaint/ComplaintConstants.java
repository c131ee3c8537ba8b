/*
 * Shared constants for the complaint screens: the keys used to pass values between them in
 * intents, and the integer codes that tell the label-adding screen which list it handles. The
 * three type codes also tag each label entry, so the same numbers are used both in intents and
 * inside list items.
 */
package sx.map.com.ui.mine.complaint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 投诉模块用到的静态常量
 */

public class ComplaintConstants {
    /**
     * 添加类型，2：问题选择   3：投诉类型选择
     */
    public static final String EXTRA_ADD_TYPE = "add_type";

    /**
     * Passed as the first constructor argument of the trailing "自定义+" label entry; custom labels
     * typed by the user pass 0 in that slot instead.
     */
    public static final int TYPE_ADD = 1;
    /**
     * 2：问题选择
     */
    public static final int TYPE_PROBLEM = 2;
    /**
     * 3：投诉类型选择
     */
    public static final int TYPE_REQUEST = 3;

    /**
     * Result keys: the add screen returns its chosen labels under the problem key when its add
     * type is TYPE_PROBLEM, and under the request key for any other type.
     */
    public static final String EXTRA_PROBLEM_LIST = "complaint_problem_list";
    public static final String EXTRA_REQUEST_LIST = "complaint_request_list";


    public static final String EXTRA_SUBMIT = "submit";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_OBJECT_ITEM = "complaint_object_item";
    public static final String EXTRA_ORDER_DETAIL = "complaint_order_detail";
    public static final String EXTRA_INDEX = "index";

    /**
     * Source retention means this annotation is dropped at compile time and is not present in the
     * compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }
}
