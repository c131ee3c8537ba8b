package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One kind of chat message in the message list. A subclass names its content layout, finds its
 * views once and fills them for each message; a click on the content calls onItemClick.
 */
public abstract class MsgViewHolderBase {

    private final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The content view, inflated from getContentResId. */
    protected View view;
    /** The message shown now. */
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Shows message, inflating the content view under parent on the first call. Received messages
     * get the left bubble, sent ones the right bubble; middle items (notices) keep their own look.
     */
    public View bind(ViewGroup parent, IMMessage message) {
        this.message = message;
        if (view == null) {
            context = parent.getContext();
            view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
            inflateContentView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }
        if (!isMiddleItem()) {
            view.setBackgroundResource(message.getDirect() == MsgDirectionEnum.In ? leftBackground() : rightBackground());
        }
        bindContentView();
        return view;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Bubble of a received message; 0 for none. */
    protected int leftBackground() {
        return 0;
    }

    /** Bubble of a sent message; 0 for none. */
    protected int rightBackground() {
        return 0;
    }

    /** True for items shown across the list's middle without a bubble. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected void onItemClick() {
    }

    protected BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }
}
