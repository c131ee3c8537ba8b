/*
 * Spaces an EditText's digits into groups of four and keeps the cursor after any spaces it
 * inserts. beforeTextChanged records the old length and space count, onTextChanged copies the new
 * text into the shared buffer and sets isChanged, and afterTextChanged rebuilds the text and
 * writes it back only when isChanged is set.
 */
package map.com.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardTextWatcher implements TextWatcher {

    // 变化前的输入长度
    private int beforeTextLength = 0;
    // 是否需要重新格式化
    private boolean isChanged = false;

    // 原始数据中空格数量
    private int spaceNumberA = 0;

    private final StringBuffer bankCardNumber = new StringBuffer();
    private final EditText content;

    public BankCardTextWatcher(EditText content) {
        this.content = content;
    }

    public static void attach(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below re-enters all three callbacks while isChanged is still true, so the nested
        // onTextChanged clears it and the nested pass skips formatting; that is why isChanged is
        // reset only after setText.
        if (isChanged) {
            int location = content.getSelectionEnd();
            //去掉字符串中的空格
            int index = 0;
            while (index < bankCardNumber.length()) {
                if (bankCardNumber.charAt(index) == ' ') {
                    bankCardNumber.deleteCharAt(index);
                } else {
                    index++;
                }
            }
            // 对卡号每四位添加空格
            int spaceNumberB;
            int i = 0;
            spaceNumberB = 0;
            while (i < bankCardNumber.length()) {
                // Each insert shifts later characters right, so 4, 9, 14 and 19 are the group
                // starts once earlier spaces are counted: nine digits become "1234 5678 9".
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    bankCardNumber.insert(i, ' ');
                    spaceNumberB++;
                }
                i++;
            }
            // 新增空格时光标相应后移
            if (spaceNumberB > spaceNumberA) {
                location += (spaceNumberB - spaceNumberA);
            }
            final char[] tempChar = new char[bankCardNumber.length()];
            bankCardNumber.getChars(0, bankCardNumber.length(), tempChar, 0);
            String str = bankCardNumber.toString();
            if (location > str.length()) {
                location = str.length();
            } else if (location < 0) {
                location = 0;
            }

            content.setText(str);
            // 设置编辑框中光标位置
            Editable etable = content.getText();
            Selection.setSelection(etable, location);
            isChanged = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextLength = s.length();
        if (bankCardNumber.length() > 0) {
            bankCardNumber.delete(0, bankCardNumber.length());
        }
        int i = 0;
        spaceNumberA = 0;
        while (i < s.length()) {
            if (s.charAt(i) == ' ') {
                spaceNumberA++;
            }
            i++;
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int currentValue = s.length();
        bankCardNumber.append(s.toString());
        // The !isChanged test turns the nested call from the watcher's own setText into a reset
        // instead of a second reformat.
        if (currentValue != beforeTextLength && currentValue > 3 && !isChanged) {
            isChanged = true;
        } else {
            isChanged = false;
        }
    }
}
