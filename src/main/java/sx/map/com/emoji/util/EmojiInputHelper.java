/*
 * Connects emoji grids to one shared EditText. The singleton holds the target field set by
 * setEditText, and createItemClickListener builds the grid click handler that edits it.
 * setEditText must be called before any emoji is clicked, and release clears the reference so the
 * view is no longer held.
 */
package sx.map.com.emoji.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import sx.map.com.emoji.ui.EmojiGridAdapter;

/**
 * 表情输入助手
 * 根据表情类型 编写 编辑框 输入  添加对应表情
 */

public class EmojiInputHelper {

    private static EmojiInputHelper instance;
    private EditText editText;
    public static EmojiInputHelper getInstance() {
        if (instance == null) {
            synchronized (EmojiInputHelper.class) {
                if (instance == null) {
                    instance = new EmojiInputHelper();
                }
            }
        }
        return instance;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void release() {
        editText = null;
    }


    public AdapterView.OnItemClickListener createItemClickListener(final int emojiType,final Context context) {

        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmojiGridAdapter) {
                    EmojiGridAdapter emojiAdapter = (EmojiGridAdapter) adapter;
                    // The extra backspace cell sends a delete key-down to the field, so the
                    // EditText removes a character as if it had been typed.
                    if (position == emojiAdapter.getCount() - 1) {  //最后一项为退格键，删除一个字符
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String emoji = emojiAdapter.getItem(position);
                        int index = editText.getSelectionStart();
                        StringBuilder stringBuilder = new StringBuilder(editText.getText().toString());
                        // Example: with text ab and the cursor at 1, choosing [微笑] gives a[微笑]b,
                        // and the cursor then moves to 5, just past the token.
                        stringBuilder.insert(index, emoji);
                        // The whole text is run through ContentFormatter and replaced, so the
                        // cursor is placed explicitly afterwards.
                        editText.setText(ContentFormatter.format(emojiType,context, editText, stringBuilder.toString()));
                        editText.setSelection(index + emoji.length());
                    }
                }
            }
        };
    }
}
