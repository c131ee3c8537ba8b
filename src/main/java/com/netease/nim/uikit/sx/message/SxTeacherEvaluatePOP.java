/*
 * Builds a popup in which the user rates a teacher and writes a comment, then announces the result
 * by broadcast. getEvaluatePop inflates the layout, fills up to five rating buttons from a JSON
 * list kept in UserPreferences, and wires the dismiss and submit buttons. The mTextWatcher field
 * rejects multi-char insertions that contain disallowed chars and updates the length counter.
 * Submitting needs non-blank text and a checked rating, and sends the values as extras of the
 * SxConstant action.
 */
package com.netease.nim.uikit.sx.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.impl.preference.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class SxTeacherEvaluatePOP {

    private EditText mEvaluateEdit;
    private TextView mEvaluateTextLimit;
    private Context mContext;
    private String mTeacherName;
    private PopupWindow mPopupWindow;
    private RadioGroup mRadioGroup;
    /**
     * eva_Content is set on every submit click, while the other three are set only once a rating
     * is checked, just before they go into the broadcast.
     */
    private String eva_ScoreKey;
    private String eva_ScoreName;
    private String eva_TeacherId;
    private String eva_Content;

    /**
     * mTeacherName is both the shown name and the prefix of the preference keys read for the
     * avatar account and the teacher's id.
     */
    public SxTeacherEvaluatePOP(Context context, String teacherName){
        mContext = context;
        mTeacherName = teacherName;
    }


    /**
     * 判断是否包含emoji或者其他非文字类型的字符
     */
    public static boolean containsEmoji(String source) {
        // Scans char by char and stops at the first one the helper rejects; an empty string
        // returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for chars accepted as text, not for emoji: 0x0, tab, newline, carriage return
     * and the listed ranges. Surrogate halves 0xD800 to 0xDFFF fall outside, and Java stores
     * characters above 0xFFFF, such as most emoji, as such pairs, so they are rejected.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static <T> T json2Bean(String json, Class<T> t) {
        return JSON.parseObject(json, t);
    }

    /**
     * Each array element is turned back into JSON text and parsed on its own as the target type;
     * for example, the default "[{}]" yields one bean with scoreName null and scoreKey 0.
     */
    public static <T> List<T> json2ArrayList(String jsonArray, Class<T> t) {
        JSONArray array = JSON.parseArray(jsonArray);
        List<T> list = new ArrayList<>();
        for (Object obj : array) {
            list.add(json2Bean(obj.toString(), t));
        }
        return list;
    }

    /**
     * Each call inflates a new view and replaces mPopupWindow and the view fields, so the dismiss
     * and submit handlers act on the most recently built window.
     */
    public PopupWindow getEvaluatePop(){
        final View popupView = LayoutInflater.from(mContext).inflate(R.layout.sx_message_teacher_evaluate_pop_layout, null);
        TextView mTextView = popupView.findViewById(R.id.tv_teacher);
        mTextView.setText(mTeacherName);

        HeadImageView mIcon = popupView.findViewById(R.id.icon_head);
        // The avatar account is read from a per-teacher key made of the teacher name plus the
        // suffix "accid".
        mIcon.loadBuddyAvatar(UserPreferences.getString(mTeacherName + "accid", "1234567890"));
        ((TextView)popupView.findViewById(R.id.sx_tv_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
            }
        });
        mRadioGroup = popupView.findViewById(R.id.sx_radio_group);
        List<RadioButton> radioButtonList = new ArrayList<>();
        radioButtonList.add((RadioButton)popupView.findViewById(R.id.sx_item_radio0));
        radioButtonList.add((RadioButton)popupView.findViewById(R.id.sx_item_radio1));
        radioButtonList.add((RadioButton)popupView.findViewById(R.id.sx_item_radio2));
        radioButtonList.add((RadioButton)popupView.findViewById(R.id.sx_item_radio3));
        radioButtonList.add((RadioButton)popupView.findViewById(R.id.sx_item_radio4));

        String evaluateJsonArray =
                UserPreferences.getString(SxConstant.KEY_SHARED_EVALUATE_JSON, "[{}]");
        List<TeacherEvaluateQueryBean> teacherEvaluateList =
                json2ArrayList(evaluateJsonArray, TeacherEvaluateQueryBean.class);
        // Beans map by position onto the five buttons, so entry i sets the label, tag and
        // visibility of button i; buttons without an entry keep their visibility from the layout.
        if (teacherEvaluateList != null && teacherEvaluateList.size() > 0){
            for (int i = 0; i < teacherEvaluateList.size(); i++){
                radioButtonList.get(i).setText(teacherEvaluateList.get(i).scoreName);
                radioButtonList.get(i).setTag(teacherEvaluateList.get(i).scoreKey);
                radioButtonList.get(i).setVisibility(View.VISIBLE);
            }
        }

        // 评价内容编辑器
        mEvaluateEdit = popupView.findViewById(R.id.sx_evaluate_edit_text);
        mEvaluateTextLimit = popupView.findViewById(R.id.sx_evaluate_tv_length_limit);
        // The watcher is a field created at construction, but it only touches mEvaluateEdit when
        // text changes, which happens after this assignment.
        mEvaluateEdit.addTextChangedListener(mTextWatcher);

        // 提交评价
        ((Button)popupView.findViewById(R.id.sx_evaluate_btn_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view != null){
                    eva_Content = mEvaluateEdit.getText().toString();
                    // Spaces are stripped before the empty check, so "   " counts as empty and the
                    // popup stays open; other whitespace such as newlines is not stripped.
                    if (eva_Content.replaceAll(" " ,"").length() == 0){
                        Toast.makeText(mContext, "请输入评价内容~", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 获取评价等级的key
                    int radioButtonId = mRadioGroup.getCheckedRadioButtonId();
                    // getCheckedRadioButtonId returns -1 when no button is checked, and looking up
                    // that id finds no view, which leads to the "no rating chosen" toast below.
                    RadioButton radioButton = popupView.findViewById(radioButtonId);
                    if (radioButton != null){
                        // The tag holds the scoreKey set from the bean, so a key of 3 is sent as
                        // the string "3".
                        eva_ScoreKey = String.valueOf(radioButton.getTag());
                        eva_ScoreName = String.valueOf(radioButton.getText());
                        // 获取老师的userID
                        eva_TeacherId = UserPreferences.getString(mTeacherName + "uid", "000000000");

                        // 发送评价广播
                        Intent intent = new Intent(SxConstant.KEY_BROADCAST_EVA_INSERT_ACTION);
                        intent.putExtra(SxConstant.KEY_BROADCAST_EVA_KEY, eva_ScoreKey);
                        intent.putExtra(SxConstant.KEY_BROADCAST_EVA_NAME, eva_ScoreName);
                        intent.putExtra(SxConstant.KEY_BROADCAST_EVA_TEACHER_ID, eva_TeacherId);
                        intent.putExtra(SxConstant.KEY_BROADCAST_EVA_CONTENT, eva_Content);
                        intent.putExtra(SxConstant.KEY_BROADCAST_NICK_NAME, mTeacherName);
                        // The popup is dismissed only after the broadcast is sent; on either
                        // validation failure it stays open so the input can be corrected.
                        mContext.sendBroadcast(intent);
                        if (mPopupWindow != null){
                            mPopupWindow.dismiss();
                        }
                    }else {
                        Toast.makeText(mContext, "您未选中评价等级~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The window is focusable so the EditText can take keyboard input, and with outside touch
        // enabled a tap outside the popup closes it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.sx_message_popwindow_animator);
        return mPopupWindow;
    }

    // 评价补充编辑框监听
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence content;
        private CharSequence beforeText;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps a copy of the text before each edit so that an insertion can be rolled back.
            beforeText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            content = s;
            // Only insertions of two or more chars are checked, such as a paste or one emoji
            // stored as a surrogate pair; a single typed char is not checked.
            if (count>=2){//表情符号的字符长度最小为2
                CharSequence input = s.subSequence(start, count + start);
                if (containsEmoji(input.toString())){
                    // Rolling back restores the whole previous text and moves the cursor to its
                    // end, even when the rejected insertion was in the middle.
                    content = beforeText;
                    // 去除输入的非法字符
                    mEvaluateEdit.setText(content);
                    mEvaluateEdit.setSelection(content.length());
                    Toast.makeText(mContext, "不支持的文字或者表情", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter shows the length as "n/500" and turns red at 500 chars or more,
            // otherwise it is semi-transparent black. content is the last text seen by
            // onTextChanged, or the restored text after a rollback.
            mEvaluateTextLimit.setText(content.length() + "/500");
            mEvaluateTextLimit.setTextColor(Color.parseColor("#65000000"));
            if (content.length() > 499){
                mEvaluateTextLimit.setTextColor(Color.RED);
            }
        }
    };
}
