package sx.map.com.net;

import android.content.Context;

import sx.map.com.bean.SxBean;

/**
 * The older screens' callback: the envelope handled by RSPCallback (token expiry, toasts),
 * handed on as SxBean. A failure goes to onFail, onFailure and onError; the end of the request
 * to onFinish and onComplete.
 */
public abstract class ApiCallback2 extends RSPCallback {

    public ApiCallback2(Context context) {
        super(context);
    }

    public ApiCallback2(Context context, boolean isShowToast) {
        super(context, isShowToast);
    }

    public ApiCallback2(Context context, boolean isShowToast, boolean useRspBean) {
        super(context, isShowToast, useRspBean);
    }

    public abstract void onSuccess(SxBean bean);

    protected void onFail(SxBean bean) { }

    protected void onFailure(SxBean bean) { }

    protected void onError(SxBean bean) { }

    protected void onComplete() { }

    @Override
    public final void onSuccess(RSPBean rspBean) {
        onSuccess(SxBean.of(rspBean));
    }

    @Override
    protected final void onFail(RSPBean rspBean) {
        SxBean bean = SxBean.of(rspBean);
        onFail(bean);
        onFailure(bean);
        onError(bean);
    }

    @Override
    protected void onFinish() {
        onComplete();
    }
}
