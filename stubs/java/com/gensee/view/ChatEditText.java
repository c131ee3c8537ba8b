/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.view.ChatEditText: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/** The chat input: plain text in, filtered through the sensitive-word filter when one is set. */
public class ChatEditText extends AppCompatEditText {
    public interface OnSensitiveWordFilter {
        String onFilter(String text);
    }
    private OnSensitiveWordFilter filter;
    public ChatEditText(Context context) { super(context); }
    public ChatEditText(Context context, AttributeSet attrs) { super(context, attrs); }
    public ChatEditText(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void setOnSensitiveWordFilter(OnSensitiveWordFilter f) { filter = f; }
    public String getChatText() {
        String text = getText() == null ? "" : getText().toString();
        return filter == null ? text : filter.onFilter(text);
    }
    public String getRichText() { return getChatText(); }
    /** What is about to be sent: the plain and the rich form of the input. */
    public SendText getSendText() { return new SendText(getChatText(), getRichText()); }
    public static class SendText {
        private final String chatText, richText;
        SendText(String chatText, String richText) { this.chatText = chatText; this.richText = richText; }
        public String getChatText() { return chatText; }
        public String getRichText() { return richText; }
    }
}
