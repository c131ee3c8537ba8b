/*
 * Static string helpers for Android code: copying to and reading from the system clipboard, random
 * digit strings, joining lists and arrays, measuring text width, checking for Chinese characters,
 * spreadsheet-style column letters and Chinese numerals. They share no state apart from the digit
 * table that toChineseNumber reads.
 */
package map.com.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{

    /**
     * The index equals the digit value, so CHINESE_DIGITS[7] is the numeral for 7.
     */
    public static String[] CHINESE_DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

    /**
     * The first parameter is the text to copy; the clip has no label.
     */
    public static void copyToClipboard(String context, Context tContext){
        ClipboardManager cmb = (ClipboardManager)tContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText(null, context);
        //把数据集设置（复制）到剪贴板
        cmb.setPrimaryClip(clipData);
    }

    /**
     * Rebuilds the string in order from the $…$ pairs and the gaps between them: the text before
     * the first pair once, then each later gap, then the tail. Example: "a$x$b" is assembled from
     * "a", "$x$" and "b". A lone "$" gives no match, so the whole source is appended.
     */
    public static String extractDollarSegments(String source) {
        StringBuilder sb = new StringBuilder();
        if (source.contains("$")) {
            Pattern pattern = Pattern.compile("\\$(.*?)\\$");
            Matcher matcher = pattern.matcher(source);
            int startIndex = 0;
            int count = 0;
            while (matcher.find()) {
                int tagStartIndex = matcher.start(0);
                if (startIndex != 0) {
                    sb.append(source.subSequence(startIndex, tagStartIndex));
                }
                startIndex = matcher.end(0);
                if (count == 0 && tagStartIndex != 0) {
                    sb.append(source.subSequence(0, tagStartIndex));
                }
                sb.append(matcher.group(0));
                count++;
            }
            sb.append(source.subSequence(startIndex, source.length()));
        } else {
            sb.append(source);
        }
        return sb.toString();
    }

    /**
     * Each position is an independent digit from 0 to 9, so leading zeros occur; num of zero or
     * less gives "".
     */
    public static String randomDigits(int num) {
        Random random = new Random();
        String result = "";
        for (int i=0;i<num;i++) {
            result += random.nextInt(10);
        }
        return result;
    }

    public static String listToString(List<String> stringList) {
        if (stringList == null) {
            return "";
        }
        // Relies on the bracketed "[a, b]" toString form and cuts off the brackets; an empty
        // list's "[]" is caught by the length check.
        String str = stringList.toString();
        int len = str.length();
        if (len < 3) return "";
        return str.substring(1, len - 1);
    }

    /**
     * Gives the width of the glyphs' tight bounding box, which can be smaller than the advance
     * width that Paint.measureText returns.
     */
    public static int measureTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    public static boolean isChineseOnly(String str) {
        // Covers only U+4E00–U+9FA5, so punctuation, digits or an empty string give false.
        return str.matches("^[\u4e00-\u9fa5]+$");
    }

    /**
     * 将[1-26]转换为[A-Z]，更大的数转换为多位列名（如27转换为AA）
     */
    public static String toColumnName(int index)
    {
        if (index <= 0)
        {
            return null;
        }
        // Works as bijective base 26: the index becomes zero-based, and each further letter
        // subtracts one before dividing. Example: 52 becomes 51, which gives remainder 25 ('Z');
        // then 1 becomes 0, which gives 'A', so the result is "AZ".
        index--;
        StringBuilder columnName = new StringBuilder();
        do
        {
            if (columnName.length() > 0)
            {
                index--;
            }
            int remainder = index % 26;
            char digit = (char) (remainder + 65);
            columnName.insert(0, digit);
            index = (index - remainder) / 26;
        } while (index > 0);
        return columnName.toString();
    }

    public static String padTwoDigits(int num) {
        // Only 0–9 are padded, so -5 stays "-5" and 100 stays "100".
        return (num >= 0 && num <10) ? "0" + num : String.valueOf(num);
    }


    public static String toChineseNumber(int number){
        String chineseNumber = "";
        if(number <= 0){
            chineseNumber = "零";
            return chineseNumber;
        }
        // Maps digits one by one without place words, so 105 becomes 一零五.
        while(number > 0){
            int tmp = number % 10;
            chineseNumber = CHINESE_DIGITS[tmp] + chineseNumber;
            number /= 10;
        }
        return chineseNumber;
    }


    /**
     * 获取剪切板中的字符
     */
    @Nullable
    public static String getClipboardText(Context context)
    {
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cdp = cmb.getPrimaryClip();
        //判断剪切板有没有内容
        if(cdp != null && cdp.getItemCount() > 0)
        {
            ClipData.Item item = cdp.getItemAt(0);
            CharSequence text = item.getText();
            return text == null ? null : text.toString();
        }
        return null;
    }

    /**
     * 数组数据转字符串
     */
    public static String arrayToString(Object[] strings){
        if (strings == null) {
            return "null";
        }
        int iMax = strings.length - 1;
        if (iMax == -1) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        // The loop has no condition and returns after the last element. Elements are joined with
        // ", " through String.valueOf, so null elements appear as "null".
        for (int i = 0; ; i++) {
            b.append(String.valueOf(strings[i]));
            if (i == iMax) {
                return b.toString();
            }
            b.append(", ");
        }
    }
}
