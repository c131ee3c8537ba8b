/*
 * Serves as the callback for the category request built in QuestionActivity.loadTypes; it ends the
 * stream in onFinish and raises an error only for failure code "404".
 */
package sx.map.com.ui.helpCenter.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableEmitter;

import java.util.List;

import sx.map.com.bean.HelpCenterTypeBean;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;

/**
 * Feeds the categories request into the emitter: parsed categories replace the contents of activity.typeList
 * first, then emitted.
 */
class QuestionTypeCallback extends RSPCallback {
  final ObservableEmitter emitter;
  /**
   * Held so that onSuccess can write directly into typeList, which the outer adapter displays.
   */
  final QuestionActivity activity;

  QuestionTypeCallback(QuestionActivity activity, Context context, boolean showToast,ObservableEmitter emitter) {
    super(context, showToast);
    this.activity = activity;
    this.emitter = emitter;
  }

  @Override
  protected void onFail(RSPBean failObj) {
    if(failObj.getCode().equals("404")){
      emitter.onError(new Throwable());
    }
  }

  @Override
  protected void onFinish() {
    emitter.onComplete();
  }

  @Override
  public void onSuccess(RSPBean obj) {
    List<HelpCenterTypeBean> helpCenterTypeBeans = JSON.parseArray(obj.getData(), HelpCenterTypeBean.class);
    if(helpCenterTypeBeans != null){
      // Clearing first keeps categories from doubling when retryToLoadData runs again.
      activity.typeList.clear();
      activity.typeList.addAll(helpCenterTypeBeans);
      // Emits the whole list once; QuestionActivity then splits it into one request per category.
      emitter.onNext(helpCenterTypeBeans);
    }
  }
}
