/*
 * Thin request builders for the points shop, orders, point history and tasks. Each method joins
 * the base URL from PackOkhttpUtils.getSUBaseUrl with a fixed path, puts any arguments into a
 * string map and posts it, leaving the result to the caller's RSPCallback. Read-style calls are
 * POSTs too, sent with an empty map. createOrder is the only method that posts an object body
 * instead of form fields. The class holds no state, so calls can be made in any order.
 */
package sx.map.com.ui.mine.welfare.shop;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sx.map.com.bean.welfare.BirthdayScore;
import sx.map.com.bean.welfare.NewOrderParams;
import sx.map.com.bean.welfare.Order;
import sx.map.com.bean.welfare.PointDetail;
import sx.map.com.bean.welfare.Points;
import sx.map.com.bean.welfare.Product;
import sx.map.com.bean.welfare.ProductDetail;
import sx.map.com.bean.welfare.Task;
import sx.map.com.bean.welfare.WelfarePermission;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;

public class WelfareApi {
    public static final int DEFAULT_LIMIT = 3;
    /**
     * Page size sent by getOrderList, getPointDetails and getProductList; getTaskList sends its
     * own value instead.
     */
    public static final int PAGE_SIZE = 10;

    public static void getBirthdayScore(Context context, RSPCallback<BirthdayScore> callback) {
        String api = "services/sapp/app/scoreShop/score/birthday";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;
        // An empty map is still posted, so the request goes out as a POST with no fields.
        PackOkhttpUtils.postString(context, url, new HashMap<String, String>(), callback);
    }

    /**
     * Sends the order number with status fixed at "1"; the callback has no typed result.
     */
    public static void confirmOrderReceipt(Context context, String orderNo,
                                           RSPCallback callback) {
        String api = "services/sapp/app/order/operate";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("status", "1");

        PackOkhttpUtils.postString(context, url, params, callback);
    }

    public static void createOrder(Context context, NewOrderParams body,
                                   RSPCallback<Order> callback) {
        String api = "services/sapp/app/order";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        // The NewOrderParams body is serialized by postObj2 rather than flattened into form
        // fields.
        PackOkhttpUtils.postObj2(context, url, body, callback);
    }

    public static void getOrderDetail(Context context, String orderNo,
                                      RSPCallback<Order> callback) {
        // The order number is placed into the path as given, so "A1" targets
        // services/sapp/app/order/A1.
        String api = String.format("services/sapp/app/order/%s", orderNo);
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        PackOkhttpUtils.postString(context, url, new HashMap<String, String>(),
                callback);
    }

    /**
     * status and pageNo are sent as strings, together with the fixed page size of 10.
     */
    public static void getOrderList(Context context, int status, int pageNo,
                                    RSPCallback<Order> callback) {
        String api = "services/sapp/app/order/all";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));

        PackOkhttpUtils.postString(context, url, params, callback);
    }

    public static void getWelfarePermission(Context context, RSPCallback<WelfarePermission> callback) {
        String api = "services/sapp/app/scoreShop/isOpen";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        PackOkhttpUtils.postString(context, url, new HashMap<String, String>(),
                callback);
    }

    public static void getPointDetails(Context context, String type, int pageNo,
                                       RSPCallback<PointDetail> callback) {
        String api = "services/sapp/app/memberScoresLog";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        Map<String, String> params = new HashMap<>();
        // A null or empty type leaves the key out, so the server receives only paging fields.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));

        PackOkhttpUtils.postString(context, url, params, callback);
    }

    public static void getPoints(Context context, RSPCallback<Points> callback) {
        String api = "services/sapp/app/memberScore";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        PackOkhttpUtils.postString(context, url, new HashMap<String, String>(),
                callback);
    }

    public static void getProductDetail(Context context, String productId,
                                        RSPCallback<ProductDetail> callback) {
        // The product id becomes the last path segment, as in getOrderDetail.
        String api = String.format("services/sapp/app/gift/%s", productId);
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        PackOkhttpUtils.postString(context, url, new HashMap<String, String>(),
                callback);
    }

    public static void getProductList(Context context, int pageNo,
                                      RSPCallback<Product> callback) {
        String api = "services/sapp/app/gift/all";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));

        PackOkhttpUtils.postString(context, url, params, callback);
    }

    public static void receiveTaskReward(Context context, String key,
                                         RSPCallback callback) {
        String api = "services/sapp/app/task/receive";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        Map<String, String> params = new HashMap<>();
        // The key is sent under the field name receivedKey.
        params.put("receivedKey", key);

        PackOkhttpUtils.postString(context, url, params, callback);
    }

    public static void getRecommendedProducts(Context context,
                                              RSPCallback<Product> callback) {
        String api = "services/sapp/app/gift/recomment";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        PackOkhttpUtils.postString(context, url, new HashMap<String, String>(),
                callback);
    }

    public static void getPointsRule(Context context, RSPCallback callback) {
        String api = "services/sapp/app/memberScoresRule";

        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;
        PackOkhttpUtils.postString(context, url, new HashMap<String, String>(), callback);
    }

    /**
     * type is not sent under its own name; its value becomes pageSize. For example, type 5 with
     * pageNo 1 sends pageNo "1" and pageSize "5".
     */
    public static void getTaskList(Context context, int type,
                                   int pageNo,
                                   RSPCallback<Task> callback) {
        String api = "services/sapp/app/task";
        String url = PackOkhttpUtils.getSUBaseUrl(context) + api;

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(type));

        PackOkhttpUtils.postString(context, url, params, callback);
    }
}
