// Stand-in for RichText (com.zzhoujay.richtext.RichText): fromHtml(..).into(TextView) shows the
// HTML through android.text.Html; images are not fetched.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

public class RichText {

    private static File cacheDir;

    private final String source;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    /** Where fetched images would be kept: the app's cache dir. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
