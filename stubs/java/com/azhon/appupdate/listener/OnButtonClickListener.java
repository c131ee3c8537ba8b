// Stand-in for azhon AppUpdate (com.azhon.appupdate.listener.OnButtonClickListener): which button of
// the update dialog was tapped (UPDATE = 0, CANCEL = 1).
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    int UPDATE = 0;
    int CANCEL = 1;

    void onButtonClick(int id);
}
