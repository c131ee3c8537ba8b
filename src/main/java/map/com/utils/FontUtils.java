/*
 * Loads one of three font weights from font files bundled in the app's assets and applies them to
 * text views, each setter using the view's own context.
 */
package map.com.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    /**
     * Each call reads the asset again and returns a new Typeface; nothing in this class caches it,
     * so each setter call on a view loads the file once more.
     */
    public static Typeface boldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonnts/WeChatSansStd-Bold.ttf");
    }

    public static Typeface lightTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonnts/WeChatSansStd-Light.ttf");
    }

    public static Typeface regularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonnts/WeChatSansStd-Regular.ttf");
    }

    public static void setBoldFont(TextView textView) {
        textView.setTypeface(boldTypeface(textView.getContext()));
    }

    public static void setLightFont(TextView textView) {
        textView.setTypeface(lightTypeface(textView.getContext()));
    }

    public static void setRegularFont(TextView textView) {
        textView.setTypeface(regularTypeface(textView.getContext()));
    }
}
