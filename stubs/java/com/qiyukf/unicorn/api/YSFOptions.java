// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). SDK options; the stand-in keeps them as given.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public boolean isPullMessageFromServer;
    public Object uiCustomization;
    public Object sdkEvents;
    public Object inputPanelOptions;
}
