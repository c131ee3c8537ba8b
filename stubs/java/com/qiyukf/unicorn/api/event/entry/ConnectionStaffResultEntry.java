// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). The result of connecting to a staff member (code 200 = connected, 201 = queued...).
package com.qiyukf.unicorn.api.event.entry;

public class ConnectionStaffResultEntry {
    private final int code;
    private final int connectResult;

    public ConnectionStaffResultEntry(int code, int connectResult) {
        this.code = code;
        this.connectResult = connectResult;
    }

    public int getCode() {
        return code;
    }

    public int getConnectResult() {
        return connectResult;
    }
}
