/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.callback.IQACallback: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

public interface IQACallback {
    void onQaJoinConfirm(int result);
    void onQaQuestion(QaQuestion question, int action);
    void onQaSettingUpdate(boolean a, boolean b, boolean c);
}
