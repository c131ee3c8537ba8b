// Stand-in for org.scilab.forge.jlatexmath.core.AjLatexMath (the Android jlatexmath port bundled
// with FlexibleRichTextView, not served): init(Context) readies formula rendering. The
// FlexibleRichTextView stand-in shows formulas as their source text, so there is nothing to load;
// it keeps the application context as the library does.
package org.scilab.forge.jlatexmath.core;

import android.content.Context;

public final class AjLatexMath {
    private static Context context;

    private AjLatexMath() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
