package map.com.utils;

/**
 * Input filtering: takes emoji (and other pictographs) out of typed text, which
 * the server cannot store. Text without them comes back equal, so callers that
 * rewrite an EditText only when the result differs stop there.
 */
public class TextFilterUtils {

    public static String filterEmoji(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (!isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    public static String filter(String text) {
        return filterEmoji(text);
    }

    public static String filterText(String text) {
        return filterEmoji(text);
    }

    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }
}
