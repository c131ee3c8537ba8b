package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports the back key pressed while the soft keyboard is up, so its host can
 * close the dialog it sits in together with the keyboard.
 */
public class KeyBoardEditText extends AppCompatEditText {

    public interface BackListener {
        void dismissJumpDialog();
    }

    private BackListener backListener;

    public KeyBoardEditText(Context context) {
        super(context);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.dismissJumpDialog();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
