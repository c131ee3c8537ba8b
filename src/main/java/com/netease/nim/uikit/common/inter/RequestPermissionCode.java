/*
 * Request codes for runtime permission requests, one distinct int per permission.
 */
package com.netease.nim.uikit.common.inter;

/**
 * <p>
 * 动态权限请求申请标记
 */
public interface RequestPermissionCode {

    int CALL_PHONE = 0x01;

    int CAMERA = 0x02;

    int READ_EXTERNAL_STORAGE = 0x03;

    int WRITE_EXTERNAL_STORAGE = 0x04;

}
