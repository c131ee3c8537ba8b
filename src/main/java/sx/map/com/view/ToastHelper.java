package sx.map.com.view;

/**
 * Another name of the toast helper {@link sx.map.com.view.toast.ToastUtils}; ToastHelper.ToastUtils
 * is the same again for the callers that import the nested name.
 */
public class ToastHelper extends sx.map.com.view.toast.ToastUtils {

    public static class ToastUtils extends sx.map.com.view.toast.ToastUtils {
    }
}
