/*
 * Holds one process-wide, pluggable requester that fetches chat history page by page and passes
 * results to one replaceable listener. init installs the requester and gives it a fixed relay
 * listener. Each requestChatMessage advances a shared page counter, and results reach whichever
 * listener setMessageGetListener set last. release resets the counter and drops both.
 */
package com.netease.nim.uikit.business.session.module.list;

import java.util.List;

public class SxServerChatMessageControl {

    public static final String STUDENT_ACCID = "im_student_accid";
    public static final String TEACHER_ACCID = "im_teacher_accid";

    /**
     * 接口
     */
    public interface IChatMessageRequester {
        void requestChatMessage(int page, String sessionId, String reference);
        void setMesageListener(IMessageListener listener);
    }

    /**
     * 获取消息的回调
     */
    public interface IMessageListener {
        void onMessageGet(List<ChatMessageBean> data);
    }

    private static IChatMessageRequester messageRequester;
    private static IMessageListener messageListener;

    /**
     * Given to every requester; it reads messageListener only when results arrive, so the listener
     * can change without calling init again, and results that arrive after release are dropped.
     */
    private static IMessageListener listener = new IMessageListener() {
        @Override
        public void onMessageGet(List<ChatMessageBean> data) {
            if (messageListener != null) messageListener.onMessageGet(data);
        }
    };

    private int page = 0;

    /**
     * 设置消息请求器
     */
    public static void init(IChatMessageRequester requester) {
        messageRequester = requester;
        messageRequester.setMesageListener(listener);
    }

    private static SxServerChatMessageControl sxServerMessageControl = new SxServerChatMessageControl();

    public static SxServerChatMessageControl instance() {
        return sxServerMessageControl;
    }

    public boolean isInitialed() {
        return messageRequester != null;
    }

    public void release() {
        page = 0;
        messageRequester = null;
        messageListener = null;
    }

    public void requestChatMessage(String sessionId, String reference) {
        IChatMessageRequester requester = messageRequester;
        if (requester == null) return;

        // The first call after startup or release asks for page 1.
        page++;
        requester.requestChatMessage(page, sessionId, reference);
    }

    public void setMessageGetListener(IMessageListener listener) {
        messageListener = listener;
    }
}
