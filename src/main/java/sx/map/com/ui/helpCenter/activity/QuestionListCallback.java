/*
 * Bridges one category's question request into the emitter created in
 * QuestionActivity.loadQuestions. On success it parses the reply, stamps each question with the
 * category id and emits the list. onFinish completes the stream, and a failure with code "404"
 * signals an error.
 */
package sx.map.com.ui.helpCenter.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableEmitter;

import java.util.List;

import sx.map.com.bean.HelpCenterQuestionBean;
import sx.map.com.bean.HelpCenterTypeBean;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;

class QuestionListCallback extends RSPCallback {
  final HelpCenterTypeBean type;
  final ObservableEmitter emitter;
  final QuestionActivity activity;

  QuestionListCallback(QuestionActivity activity, Context context, boolean showToast, HelpCenterTypeBean type, ObservableEmitter emitter) {
    super(context, showToast);
    this.activity = activity;
    this.type = type;
    this.emitter = emitter;
  }

  @Override
  protected void onFail(RSPBean failObj) {
    // Only the "404" code raises an error here; other failure codes emit nothing from this method.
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
    List<HelpCenterQuestionBean> questionList = JSON.parseArray(obj.getData(), HelpCenterQuestionBean.class);
    //在返回数据中，给每个问题bean设置type（即：所属类别的id）
    if (questionList != null) {
      if (!questionList.isEmpty()) {
        for (HelpCenterQuestionBean question : questionList) {
          question.setType(type.getId());
        }
      }
      // Skips emitting once the subscriber has disposed, for example after the activity's
      // onDestroy.
      if (!emitter.isDisposed()) {
        emitter.onNext(questionList);
      }
    }
  }
}
