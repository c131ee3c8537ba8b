// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). Where a consultation was opened from, and the shop (service desk) it goes to.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String sourceUrl;
    public final String sourceTitle;
    public final String custom;
    public String shopId;
    public long groupId;
    public long staffId;

    public ConsultSource(String sourceUrl, String sourceTitle, String custom) {
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
