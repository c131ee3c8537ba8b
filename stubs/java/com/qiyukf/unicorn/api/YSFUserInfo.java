// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). Who the signed-in user is (id and a JSON array of shown fields).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
