// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). Told when the session list changes.
package com.qiyukf.unicorn.api.pop;

import java.util.List;

public interface OnSessionListChangedListener {
    void onSessionUpdate(List<Session> sessions);

    void onSessionDelete(String shopId);
}
