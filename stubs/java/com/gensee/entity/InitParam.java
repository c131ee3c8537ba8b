/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.entity.InitParam: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain, number, k, vodPwd, joinPwd, nickName;
    private ServiceType serviceType;
    private long userId;
    private boolean download;
    public void setDomain(String v) { domain = v; }
    public void setNumber(String v) { number = v; }
    public void setServiceType(ServiceType v) { serviceType = v; }
    public void setK(String v) { k = v; }
    public void setVodPwd(String v) { vodPwd = v; }
    public void setJoinPwd(String v) { joinPwd = v; }
    public void setNickName(String v) { nickName = v; }
    public void setUserId(long v) { userId = v; }
    public void setDownload(boolean v) { download = v; }
    public String getDomain() { return domain; }
    public String getNumber() { return number; }
    public String getK() { return k; }
    public String getNickName() { return nickName; }
    public long getUserId() { return userId; }
    public boolean isDownload() { return download; }
}
