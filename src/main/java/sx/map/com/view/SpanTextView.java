/*
 * Shows a run of text pieces in one TextView. Pieces of type ClickableSpanItem are drawn in their
 * colour without an underline and report taps with their item. setItems keeps the list and
 * listener, turns each item into a SpannableString (through buildSpan, or as plain text), and
 * joins them in order. SpanClickListener later looks its item up in that kept list by position, so
 * the list must keep its order and size while its spans are shown.
 */
package sx.map.com.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import sx.map.com.callback.DebouncedClickListener;

/**
 * 一段文字中,可以设置颜色并点击的textview
 */
public class SpanTextView extends AppCompatTextView {
    private List<SpanItem> items;
    private OnSpanClickListener listener;

    public SpanTextView(Context context) {
        this(context, null);
    }

    public SpanTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //防止长按激活其他操作
        setOnLongClickListener((v) -> true);
    }

    /**
     * @param items    传入文字段落
     * @param listener 指定点击事件
     */
    public void setItems(List<SpanItem> items, OnSpanClickListener listener) {
        this.items = items;
        this.listener = listener;
        setClickable(true);
        // LinkMovementMethod is what routes taps to ClickableSpan. Without it the spans would draw
        // but never receive clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        for (int i = 0; i < items.size(); i++) {
            SpanItem item = items.get(i);
            SpannableString string = null;
            if (item instanceof ClickableSpanItem) {
                // The click later finds the item by this loop index, not by the item's own index
                // field.
                string = buildSpan(i, item.color, (ClickableSpanItem) item);
            } else {
                // Plain SpanItem pieces get no span, so their color field is not applied.
                string = new SpannableString(item.getText());
            }
            // The first piece replaces any earlier text and the rest are appended. An empty list
            // leaves the previous text in place.
            if (i == 0) {
                setText(string);
            } else {
                append(string);
            }
        }
    }

    private SpannableString buildSpan(int position, @ColorInt int color, ClickableSpanItem item) {
        SpannableString string = new SpannableString(item.getText());
        int length = string.length();
        // All three spans run from 0 to the piece's length, so the whole piece is tappable and
        // coloured.
        string.setSpan(new SpanClickListener(position), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //最后设置为没有下划线
        string.setSpan(new NoUnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public interface OnSpanClickListener {
        void onSpanClick(ClickableSpanItem item);
    }

    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline flag is turned off; other paint settings on the range are left as
            // they are.
            ds.setUnderlineText(false);
        }
    }

    public static class SpanItem {
        @ColorInt
        private int color;

        private String text;

        public int getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class ClickableSpanItem extends SpanItem {
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * This is an inner, non-static class, so onClick can read the view's current items and
     * listener fields.
     */
    class SpanClickListener extends ClickableSpan implements View.OnClickListener {
        private int position;

        public SpanClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //判断一次是否快速点击,防止调用两次接口
            if (!DebouncedClickListener.isFastClick() && listener != null) {
                SpanItem item = items.get(position);
                // The type is checked again because the item is read from the kept list at click
                // time.
                if (item instanceof ClickableSpanItem) {
                    listener.onSpanClick((ClickableSpanItem) item);
                }
            }
        }
    }

}
