package sx.map.com.net;

import android.content.Context;

import sx.map.com.bean.JhBean;

/**
 * The older screens' callback typed JhBean: the envelope handled by RSPCallback (token expiry,
 * toasts). A failure goes to onFail, onFailure and onError.
 */
public abstract class ApiCallback extends RSPCallback {

    public ApiCallback(Context context) {
        super(context);
    }

    public ApiCallback(Context context, boolean isShowToast) {
        super(context, isShowToast);
    }

    public ApiCallback(Context context, boolean isShowToast, boolean useRspBean) {
        super(context, isShowToast, useRspBean);
    }

    public abstract void onSuccess(JhBean bean);

    protected void onFail(JhBean bean) { }

    protected void onFailure(JhBean bean) { }

    protected void onError(JhBean bean) { }

    @Override
    public final void onSuccess(RSPBean rspBean) {
        onSuccess(JhBean.of(rspBean));
    }

    @Override
    protected final void onFail(RSPBean rspBean) {
        JhBean bean = JhBean.of(rspBean);
        onFail(bean);
        onFailure(bean);
        onError(bean);
    }

    @Override
    protected void onFinish() {
    }
}
