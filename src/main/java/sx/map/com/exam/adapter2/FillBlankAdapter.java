/*
 * Shows one EditText per blank of a fill-in question and keeps the typed text in the answers list;
 * getAnswers returns that same list object. setData does not notify, so the caller must refresh
 * after calling it. setData pads the answers with empty strings up to count, so every row index
 * can be written. Editing is allowed only when the adapter is not read-only and
 * StudyPhase.isActive accepts the phase.
 */
package sx.map.com.exam.adapter2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;

    public class FillBlankAdapter extends RecyclerView.Adapter{
    private static final String TAG = "q";
    List<String> answers = new ArrayList<>();
    boolean readOnly;
    int count;
    PracticeSource source;
    StudyPhase mode;
    private final Context context;
    public FillBlankAdapter(Context context) {
        this.context = context;
    }

    private void setEditTextState(EditText editText, boolean enable){
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        if (enable) {
            editText.setBackground(context.getResources().getDrawable(R.drawable.bg_answer_round_gray));
        }else {
            editText.setBackground(context.getResources().getDrawable(R.drawable.bg_answer_round_gray_solid));
        }
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setData(List<String> answers, int count, PracticeSource source, StudyPhase mode, boolean readOnly) {
        // A null list keeps the current list. Padding writes into the list passed in: with ["x"]
        // and count 3 it becomes ["x", "", ""]. A longer list is left as it is, and only the first
        // count entries get rows.
        if (answers!=null)this.answers = answers;
        this.count = count;
        this.source = source;
        this.readOnly = readOnly;
        this.mode = mode;
        for (int i = this.answers.size();i<count;i++){
            this.answers.add("");
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_fill_view, null);
        return new BlankViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BlankViewHolder blankViewHolder = (BlankViewHolder) holder;
        // The watcher reads the row index from the tag when text changes instead of capturing
        // position. After the holder is rebound, it therefore writes into the index the holder now
        // shows.
        blankViewHolder.editText.setTag(position);
        blankViewHolder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                int tag = (int) blankViewHolder.editText.getTag();
                answers.set(tag,s.toString());
            }
        });
        // The watcher is attached before setText, so the text set here is written back into
        // answers. A stored "null" becomes an empty string in answers, and the hint numbers the
        // blank starting from 1.
        String answer = "";
        if (this.answers.size()>position)answer = this.answers.get(position);
        if (TextUtils.isEmpty(answer)||"null".equals(answer)){
            blankViewHolder.editText.setText("");
            blankViewHolder.editText.setHint("请填写第"+(position+1)+"个空处答案");
        }else {
            blankViewHolder.editText.setText(answer);
        }
        // Focus and background are both set on every bind, so a recycled field does not keep the
        // previous row's editable state.
        setEditTextState(blankViewHolder.editText,!readOnly&&StudyPhase.isActive(mode));
    }

    public static class BlankViewHolder extends RecyclerView.ViewHolder{
        EditText editText ;
        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.et_fill);
        }
    }

}
