/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.taskret.AbsTaskRet: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.taskret;

public abstract class AbsTaskRet implements OnTaskRet {
    @Override public void onTaskRet(boolean ret, int id, String desc) { onTaskRet(ret ? Boolean.TRUE : Boolean.FALSE, desc); }
    public void onTaskRet(Object result, String desc) { }
}
