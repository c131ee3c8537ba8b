package map.com.utils;

import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows a card number with every digit but the last four as '*'. Spaces and other characters
 * are kept, so the grouping added while typing still shows.
 */
public class MaskTransformation implements TransformationMethod {

    private static final int VISIBLE_TAIL = 4;

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return mask(source);
    }

    static CharSequence mask(CharSequence source) {
        if (source == null) return null;
        int digits = 0;
        for (int i = 0; i < source.length(); i++) {
            if (Character.isDigit(source.charAt(i))) digits++;
        }
        StringBuilder out = new StringBuilder(source.length());
        int seen = 0;
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c)) {
                seen++;
                out.append(seen <= digits - VISIBLE_TAIL ? '*' : c);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               android.graphics.Rect previouslyFocusedRect) {
    }
}
