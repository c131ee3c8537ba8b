package sx.map.com.view;

/**
 * The toast helper under its older package name: the same as {@link sx.map.com.view.toast.ToastUtils}.
 */
public class ToastUtils extends sx.map.com.view.toast.ToastUtils {
}
