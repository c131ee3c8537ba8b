package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

import sx.map.com.emoji.util.ContentFormatter;
import sx.map.com.emoji.util.EmojiResources;

/**
 * Emoji codes in chat text.
 */
public class MoonUtil {

    /**
     * Shows value in textView with each known emoji code ("[微笑]") drawn as its picture, through
     * the app's emoji set. align and scale are the UIKit's picture placement; the app's formatter
     * sizes pictures from the text size itself.
     */
    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(ContentFormatter.format(EmojiResources.TYPE_EMOJI, context, textView, value));
    }
}
