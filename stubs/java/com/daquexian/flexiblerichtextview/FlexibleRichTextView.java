// Stand-in for com.daquexian.flexiblerichtextview.FlexibleRichTextView (FlexibleRichTextView
// library, not served): a vertical LinearLayout that shows rich text. Plain text and $$...$$
// formulas go into TextViews (the formula source is shown as text) and [b]...[/b] is shown bold,
// its tags removed; <img ...>url</img> blocks become ImageViews loaded with Glide, and a tap on one
// reaches OnViewClickListener.onImgClick.
package com.daquexian.flexiblerichtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlexibleRichTextView extends LinearLayout {

    public interface OnViewClickListener {
        void onImgClick(ImageView imageView);

        void onAttClick(Attachment attachment);

        void onQuoteButtonClick(View view, boolean isOpen);
    }

    private static final Pattern IMG = Pattern.compile(
            "<img(?:\\s+height=(\\d+))?(?:\\s+width=(\\d+))?\\s*>(.*?)</img>", Pattern.DOTALL);
    private static final Pattern BOLD = Pattern.compile("\\[b](.*?)\\[/b]", Pattern.DOTALL);

    private OnViewClickListener listener;
    private int maxWidth = -1;
    private int minHeight;
    private String text = "";

    public FlexibleRichTextView(Context context) {
        this(context, null);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        removeAllViews();
        Matcher m = IMG.matcher(this.text);
        int last = 0;
        while (m.find()) {
            addText(this.text.substring(last, m.start()));
            addImage(m.group(3).trim(), toInt(m.group(2)), toInt(m.group(1)));
            last = m.end();
        }
        addText(this.text.substring(last));
    }

    /** The text as last set, markup included. */
    public String getText() {
        return text;
    }

    public void setOnClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setMaxWidth(maxWidth);
            }
        }
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        setMinimumHeight(minHeight);
    }

    private void addText(String part) {
        // The $$ delimiters are stripped, and the formula source is shown as plain text. The
        // library itself renders such LaTeX formulas as drawn math.
        String shown = part.replace("$$", "");
        if (TextUtils.isEmpty(shown.trim())) {
            return;
        }
        SpannableStringBuilder styled = new SpannableStringBuilder();
        Matcher m = BOLD.matcher(shown);
        int last = 0;
        while (m.find()) {
            styled.append(shown, last, m.start());
            int start = styled.length();
            styled.append(m.group(1));
            styled.setSpan(new StyleSpan(Typeface.BOLD), start, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        styled.append(shown, last, shown.length());
        TextView tv = new TextView(getContext());
        tv.setText(styled);
        if (maxWidth > 0) {
            tv.setMaxWidth(maxWidth);
        }
        tv.setMinHeight(minHeight);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addImage(String url, int width, int height) {
        ImageView iv = new ImageView(getContext());
        iv.setTag(url);
        iv.setAdjustViewBounds(true);
        addView(iv, new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, height > 0 ? height : LayoutParams.WRAP_CONTENT));
        iv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImgClick(iv);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(iv);
        }
    }

    private static int toInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
