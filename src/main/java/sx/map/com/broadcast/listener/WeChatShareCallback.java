/*
 * Receives a WeChat share outcome: success or error with a code, or cancel.
 */
package sx.map.com.broadcast.listener;

public interface WeChatShareCallback {
    /**
     * 成功
     */
    void onSuccess(String code);

    /**
     * 失败
     */
    void onError(String code);

    /**
     * 取消
     */
    void onCancel();
}
