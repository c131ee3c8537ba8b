/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.taskret.OnTaskRet: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int id, String desc);
}
