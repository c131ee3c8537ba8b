package sx.map.com.emoji.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats text for display: emoji codes such as "[微笑]" become their images, and a two-line label
 * gets a second line in another colour and size.
 */
public class ContentFormatter {
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Replaces each known emoji code of the type by its image, drawn at the text size of the
     * view; unknown codes stay as text.
     */
    public static CharSequence format(int emojiType, Context context, TextView textView, String text) {
        if (TextUtils.isEmpty(text)) return text == null ? "" : text;
        SpannableString spannable = new SpannableString(text);
        int size = textView != null ? (int) (textView.getTextSize() * 1.2f) : 48;
        Matcher matcher = EMOJI_CODE.matcher(text);
        while (matcher.find()) {
            int resId = EmojiResources.getEmojiResId(emojiType, matcher.group());
            if (resId <= 0) continue;
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The first line in firstColor; the lines after it in secondColor at secondSize pixels.
     */
    public static CharSequence formatTwoLineText(String text, int firstColor, int secondColor, int secondSize) {
        if (text == null) return "";
        SpannableString spannable = new SpannableString(text);
        int lineEnd = text.indexOf('\n');
        if (lineEnd < 0) lineEnd = text.length();
        spannable.setSpan(new ForegroundColorSpan(firstColor), 0, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (lineEnd < text.length()) {
            spannable.setSpan(new ForegroundColorSpan(secondColor), lineEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(secondSize), lineEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
