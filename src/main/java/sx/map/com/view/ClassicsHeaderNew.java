/*
 * Pull-to-refresh header that replaces the pulling-state prompt text, but only in the Context-only
 * constructor; the XML constructors keep the parent's default text.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsHeaderNew extends ClassicsHeader {

    public ClassicsHeaderNew(Context context) {
        super(context);
        mTextPulling = "向上的示例平台";
    }

    public ClassicsHeaderNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsHeaderNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
