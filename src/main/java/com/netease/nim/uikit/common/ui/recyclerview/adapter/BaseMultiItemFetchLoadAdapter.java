package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The message list adapter as its view holders see it: it keeps how far each message's
 * attachment has transferred.
 */
public class BaseMultiItemFetchLoadAdapter {

    private final Map<String, Float> progresses = new HashMap<>();

    /** Transfer progress of the message's attachment, 0 to 1; 0 when none is known. */
    public float getProgress(IMMessage message) {
        Float progress = progresses.get(message.getUuid());
        return progress == null ? 0 : progress;
    }

    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
    }
}
