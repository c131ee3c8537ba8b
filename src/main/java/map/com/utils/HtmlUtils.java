/*
 * Prepares HTML snippets for Android display and parsing. Two methods strip or rewrite markup with
 * regular expressions and pass the result to the RichText library, which renders it into a
 * TextView. The others turn HTML into plain text with the platform Html parser, pull src values
 * out with one shared pattern, or wrap a fragment in a full document that limits image width. All
 * methods are static and keep no state.
 */
package map.com.utils;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

    private static final String TAG_PATTERN = "<[^>]+>";
    private static final String NON_BR_TAG_PATTERN = "<(?!br).*?>";
    /**
     * Group 1 captures the value lazily up to the first double quote, ">" or whitespace, so quoted
     * and unquoted values both match; any src attribute counts, not only those of img tags.
     */
    private static final String SRC_ATTR_PATTERN = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
    // 脚本块和样式块
    private static final String SCRIPT_BLOCK_PATTERN = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    private static final String STYLE_BLOCK_PATTERN = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String WHITESPACE_PATTERN = "\\s*|\t|\r|\n";
    private static final String HTML_TAG_ALT_PATTERN = "<[^>]*>|";
    private static final String NBSP_ENTITY = "&nbsp;";


    /**
     * Removes opening tags that begin with "<img" or "<p" but leaves closing </p>. It also removes
     * each literal "<br/>" and the word "background-color", so colour declarations lose their
     * property name.
     */
    public static void showRichText(TextView textView, @NonNull String content) {
        content = content.replaceAll("<img.*?>", "");
        content = content.replaceAll("<p.*?>", "");
        content = content.replaceAll("<br/>", "");
        if (content.contains("background-color")) {
            content = content.replaceAll("background-color", "");
        }
        RichText.fromHtml(content+"").into(textView);
    }

    /**
     * Empty content returns at once and leaves the TextView unchanged.
     */
    public static void showHtmlWithPrefix(TextView textView, String prefix, @NonNull String content) {
        if (TextUtils.isEmpty(content)) return;
        String prefixText = prefix + " ";
        content = content.replaceAll("<img.*?>", "");

        // Turns CSS-underlined runs into <u> tags. The text is split on the underline style
        // ending, and the first piece gets its "\">" back. Each later piece has its text up to the
        // first "</" wrapped in <u>…</u>, so each later piece must contain "</". Example: <span
        // style="text-decoration-line: underline;">ab</span> becomes <span
        // style=""><u>ab</u></span>.
        if (content.contains("text-decoration-line: underline;\">")) {
            String[] porList = content.split("text-decoration-line: underline;\">");
            content = "";
            for (int i = 0; i < porList.length; i++) {
                String para = porList[i];
                if (i == 0) {
                    content += (para + "\">");
                } else {
                    int endIndex = para.indexOf("</");
                    String decoStr = para.substring(0, endIndex);
                    String otherStr = para.substring(endIndex, para.length());
                    decoStr += "</u>";
                    String endStr = i == (porList.length - 1) ? "" : "\">";
                    decoStr = "<u>" + decoStr + otherStr + endStr;
                    content += decoStr;
                }
            }
        }
        if (content.contains("background-color")) {
            content = content.replaceAll("background-color", "");
        }
        // Leading <p> tags that have attributes are cut through their first ">". The loops below
        // then peel off bare <p>, trailing </p> and trailing <br/>.
        while (content.startsWith("<p ")) {
            content = content.substring(content.split(">")[0].length() + 1, content.length());
        }
        while (content.startsWith("<p>")) {
            content = content.substring("<p>".length(), content.length());
        }
        while (content.endsWith("</p>")) {
            content = content.substring(0, content.lastIndexOf("</p>"));
        }
        while (content.endsWith("<br/>")) {
            content = content.substring(0, content.lastIndexOf("<br/>"));
        }
        RichText.fromHtml(prefixText + content).into(textView);
    }

    public static String htmlToPlainText(String html) {
        if (TextUtils.isEmpty(html)) return "";
        // The lookahead keeps tags starting with "<br" in any case, so Html.fromHtml turns them
        // into line breaks; every other tag, including "</br>", is removed. &nbsp; is deleted
        // rather than spaced, so "a&nbsp;b" gives "ab".
        String text = Pattern.compile(NON_BR_TAG_PATTERN, Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");
        text = Pattern.compile(NBSP_ENTITY, Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
        return decodeHtml(text.trim());
    }

    public static String decodeHtml(String html) {
        if (null == html) {
            return "";
        }
        // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the single-argument
        // form; both forms decode entities.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString() : Html.fromHtml(html).toString();
    }

    public static String getFirstImageSrc(String html) {
        if (TextUtils.isEmpty(html)) return "";
        Pattern pattern = Pattern.compile(SRC_ATTR_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            // Returns the captured value without the attribute name, quotes or terminator.
            // Example: `src="a.png"` gives `a.png`.
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Collects every src value in document order, so an unquoted src=a.png> yields a.png. Empty
     * input gives an empty list.
     */
    public static List<String> getImageSrcs(String html) {
        List<String> imgUrls = new ArrayList<>();
        if (TextUtils.isEmpty(html)) return imgUrls;

        Pattern pattern = Pattern.compile(SRC_ATTR_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            imgUrls.add(matcher.group(1));
        }
        return imgUrls;
    }

    /**
     * html must not be null. Font tags are stripped only when "<font color=" appears, and then
     * every opening font tag and every </font> is removed. The style caps images at container
     * width and keeps their aspect ratio.
     */
    public static String wrapHtmlWithImageStyle(String html) {
        String newHtml = html;
        if (newHtml.contains("<font color=")) {
            newHtml = newHtml.replaceAll("<\\s*font\\s+([^>]*)\\s*>", "");
            newHtml = newHtml.replaceAll("</font>", "");
        }

        String imgStyle = "img{max-width: 100%; width:auto; height: auto;}";
        return "<html><head><style>" + imgStyle + "</style></head><body>" + newHtml + "</body></html>";
    }
}
