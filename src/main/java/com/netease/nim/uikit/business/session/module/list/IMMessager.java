/*
 * Adapts chat messages fetched from the server to the SDK's IMMessage interface so they can go
 * into the same message list as SDK messages. getFromServerChatMessage builds one IMMessager per
 * ChatMessageBean and sets its direction by comparing the sender with the locally stored student
 * account. After construction the data is effectively fixed: setDirect is the only setter that
 * stores anything, and most getters return fixed values such as P2P, success or transferred. For
 * image, video and file codes, getAttachment parses the JSON body with fastjson into one of the
 * nested body classes and turns it into an SDK attachment on every call.
 */
package com.netease.nim.uikit.business.session.module.list;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.preference.UserPreferences;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every other setter ignores its argument, so the values given at construction are the ones
 * callers see.
 */
public class IMMessager implements IMMessage {

    private String fromId;
    private String fromName;
    private String msgBody;
    private int msgType;
    private String sendTime;
    /**
     * Null until setDirect is called; getFromServerChatMessage always sets it.
     */
    private MsgDirectionEnum direction;
    private String sessionId;
    /**
     * Fixed when the object is built; building again from the same bean calls get32UUID again.
     */
    private final String uuid = StringUtil.get32UUID();

    /**
     * Copies the bean's five fields; sessionId comes from the caller, not from the bean.
     */
    public IMMessager(ChatMessageBean chatMessage, String sessionId) {
        this.fromId = chatMessage.getFromId();
        this.fromName = chatMessage.getFromName();
        this.msgBody = chatMessage.getMsgBody();
        this.msgType = chatMessage.getMsgType();
        this.sendTime = chatMessage.getSendTime();
        this.sessionId = sessionId;
    }

    /**
     * Picks the body class by code and parses msgBody as JSON, e.g. code 1 with
     * {"w":640,"h":480,"url":"..."} gives an ImageAttachment of width 640 and height 480; code 0
     * and any code other than 1, 3 or 6 give null.
     */
    private MsgAttachment getAttachment(int msgType, String msgBody) {
        MsgAttachment attachment = null;
        switch (msgType) {
            case 1: // 图片
                PictureMsgBody pmb = JSON.parseObject(msgBody, PictureMsgBody.class);
                attachment = pmb.toAttachment();
                break;
            case 3: // 视频
                VideoMsgBody vmb = JSON.parseObject(msgBody, VideoMsgBody.class);
                attachment = vmb.toAttachment();
                break;
            case 6: // 文件
                FileMsgBody fmb = JSON.parseObject(msgBody, FileMsgBody.class);
                attachment = fmb.toAttachment();
                break;
        }
        return attachment;
    }

    /**
     * Returns the messages in the same order as data, all with the given sessionId; an empty list
     * gives an empty result.
     */
    public static List<IMMessage> getFromServerChatMessage(List<ChatMessageBean> data, String sessionId) {
        // Read once per call, so every message in the batch is compared against the same account.
        String studentId = UserPreferences.getString(SxServerChatMessageControl.STUDENT_ACCID, "");
        List<IMMessage> messageArray = new ArrayList<>();

        for (ChatMessageBean chatMessage : data) {
            IMMessager m = new IMMessager(chatMessage, sessionId);
            // Out only when the sender equals the stored student account: with "s1" stored, fromId
            // "s1" gives Out and "t9" gives In.
            m.setDirect(studentId.equals(chatMessage.getFromId()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
            messageArray.add(m);
        }

        return messageArray;
    }

    /**
     * This and the following ack, status, push, extension and anti-spam members are stubs: setters
     * discard their input and getters return false, 0 or null.
     */
    @Override
    public void setMsgAck() {
    }

    @Override
    public boolean hasSendAck() {
        return false;
    }

    @Override
    public boolean needMsgAck() {
        return false;
    }

    @Override
    public boolean isRemoteRead() {
        return false;
    }

    @Override
    public void setContent(String s) {
    }

    @Override
    public void setStatus(MsgStatusEnum msgStatusEnum) {
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        // Always transferred, whatever is passed to setAttachStatus, since that setter discards
        // its argument.
        return AttachStatusEnum.transferred;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatusEnum) {
    }

    @Override
    public void setAttachment(MsgAttachment msgAttachment) {
    }

    @Override
    public void setConfig(CustomMessageConfig customMessageConfig) {
    }

    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    @Override
    public void setPushContent(String s) {
    }

    @Override
    public void setPushPayload(Map<String, Object> map) {
    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return null;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> map) {
    }

    @Override
    public void setLocalExtension(Map<String, Object> map) {
    }

    @Override
    public boolean isTheSame(IMMessage imMessage) {
        // Returns false even when given this same object.
        return false;
    }

    @Override
    public void setForceUploadFile(boolean b) {
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {
    }

    @Override
    public void setClientAntiSpam(boolean b) {
    }

    @Override
    public String getAttachStr() {
        return null;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return null;
    }

    @Override
    public String getContent() {
        // Only code 0 exposes msgBody as text; for codes 1, 3 and 6 the body is JSON that
        // getAttachment reads, and other codes return null here.
        if (msgType == 0) return msgBody;
        return null;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direction;
    }

    @Override
    public String getFromAccount() {
        return fromId;
    }

    @Override
    public int getFromClientType() {
        return 0;
    }

    @Override
    public String getFromNick() {
        return fromName;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return null;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        // Uses the same codes as getAttachment; 0 and any unlisted code report text, e.g. code 2
        // is text with null content.
        switch (msgType) {
            case 1: // 图片
                return MsgTypeEnum.image;
            case 3: // 视频
                return MsgTypeEnum.video;
            case 6: // 文件
                return MsgTypeEnum.file;
        }
        return MsgTypeEnum.text;
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }

    @Override
    public String getPushContent() {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return null;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        // Always one-to-one, whatever sessionId holds.
        return SessionTypeEnum.P2P;
    }

    @Override
    public MsgStatusEnum getStatus() {
        // Messages from the server are always reported as successfully sent.
        return MsgStatusEnum.success;
    }

    @Override
    public long getTime() {
        // Returns the parsed value as it stands, e.g. "1234" gives 1234; null or non-numeric text
        // throws NumberFormatException on every call.
        return Long.parseLong(sendTime);
    }

    @Override
    public String getUuid() {
        // Built once per message, so every call on the same message returns the same uuid.
        return uuid;
    }

    @Override
    public boolean isInBlackList() {
        return false;
    }

    @Override
    public void setDirect(MsgDirectionEnum msgDirectionEnum) {
        // The only setter that stores a value.
        direction = msgDirectionEnum;
    }

    /**
     * Ignored; the sender stays the bean's fromId.
     */
    @Override
    public void setFromAccount(String s) {
    }

    @Override
    public MsgAttachment getAttachment() {
        // Parses msgBody again on each call, so each call returns a new attachment object.
        return getAttachment(msgType, msgBody);
    }

    /**
     * fastjson target for an image body; the JSON keys ext, h, md5, name, size, url and w fill the
     * fields with matching names through the setters.
     */
    public static class PictureMsgBody {

        private String ext;
        private int h;
        private String md5;
        private String name;
        private int size;
        private String url;
        private int w;

        public String getExt() {
            return ext;
        }

        public int getH() {
            return h;
        }

        public String getMd5() {
            return md5;
        }

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(int w) {
            this.w = w;
        }

        /**
         * Copies all seven fields: w and h become width and height, and name becomes the display
         * name. Keys missing from the JSON leave null or 0.
         */
        public ImageAttachment toAttachment() {
            ImageAttachment attachment = new ImageAttachment();
            attachment.setHeight(h);
            attachment.setWidth(w);
            attachment.setDisplayName(name);
            attachment.setExtension(ext);
            attachment.setMd5(md5);
            attachment.setUrl(url);
            attachment.setSize(size);
            return attachment;
        }
    }

    /**
     * Same fields as PictureMsgBody plus dur and a separate string field named height, which
     * toAttachment does not read, so only h sets the attachment height.
     */
    public static class VideoMsgBody {

        private int dur;
        private String ext;
        private int h;
        private String height;
        private String md5;
        private String name;
        private int size;
        private String url;
        private int w;

        public int getDur() {
            return dur;
        }

        public String getExt() {
            return ext;
        }

        public int getH() {
            return h;
        }

        public String getHeight() {
            return height;
        }

        public String getMd5() {
            return md5;
        }

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public void setDur(int dur) {
            this.dur = dur;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(int w) {
            this.w = w;
        }

        /**
         * dur is passed to setDuration unchanged, with no unit conversion.
         */
        public VideoAttachment toAttachment() {
            VideoAttachment attachment = new VideoAttachment();
            attachment.setHeight(h);
            attachment.setWidth(w);
            attachment.setDisplayName(name);
            attachment.setExtension(ext);
            attachment.setMd5(md5);
            attachment.setUrl(url);
            attachment.setSize(size);
            attachment.setDuration(dur);
            return attachment;
        }
    }

    /**
     * Has no dimensions or duration; toAttachment copies the five fields there are.
     */
    public static class FileMsgBody {

        private String ext;
        private String md5;
        private String name;
        private int size;
        private String url;

        public String getExt() {
            return ext;
        }

        public String getMd5() {
            return md5;
        }

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public FileAttachment toAttachment() {
            FileAttachment attachment = new FileAttachment();
            attachment.setDisplayName(name);
            attachment.setExtension(ext);
            attachment.setMd5(md5);
            attachment.setUrl(url);
            attachment.setSize(size);
            return attachment;
        }
    }
}
