/*
 * Base view for one exercise: it stacks a header, a body and a footer, shows the question's
 * position, type, score and title, and manages the answer buttons and the analysis panel. The
 * constructor normalises the answer record and builds the views through the overridable
 * getHeadView, getBodyView and getFootView. bind then stores the total and the StudyPhase and
 * fills the views through updateViews. Footer clicks set isCorrect on the record, refresh the
 * views and pass the record to the OnAnswerListener. Subclasses hook in through onSubmit, which
 * runs before a confirm is judged, and can adjust the buttons with updateButtons and
 * setMakeSureEnabled.
 */
package sx.map.com.view.exercise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.ExerciseStatus;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.QuestionType;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import map.com.utils.HeadImageLoader;

public abstract class ExerciseView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = ExerciseView.class.getSimpleName();
    /**
     * Null until bind runs; updateButtons switches on it, so bind must come before any footer
     * click, or that switch throws NullPointerException.
     */
    protected StudyPhase mode;
    protected int totalCount;
    protected ExercisesBean.ExercisesListBean exercise;
    /**
     * Never null after the constructor, which creates an empty record when none is passed.
     */
    protected AnswerRecordBean.ExercisesRecordListBean answerRecord;
    protected PracticeSource listType;
    protected OnAnswerListener listener;


    /**
     * Filled by getHeadView and getFootView; an override that returns its own view must still
     * assign the widgets that initViews and updateViews use.
     */
    TextView positionView, typeView, titleView, scoreView;
    RelativeLayout parseButtonLayout;
    RelativeLayout parseLayout;
    TextView rightAnswerView, parseView;
    ImageView parseImageView;
    TextView rightView, wrongView, makeSureView;

    LinearLayout headImageLayout;

    LinearLayout rightWrongLayout;
    RelativeLayout downResultLayout;
    ImageView downResultImage;
    TextView downResultText;

    /**
     * Records whether the analysis panel is shown, so the parse button can toggle it.
     */
    boolean parseVisible = false;
    ImageView parseButtonImage;
    TextView parseButtonText;

    View headView;
    View bodyView;
    View footView;
    /**
     * Set true in the constructor when ExerciseStatus.isNotCompleted accepts the record's
     * isCorrect, and by the confirm click; this class never clears it.
     */
    protected boolean answered;
    protected Context context;

    public ExerciseView(Context context, ExercisesBean.ExercisesListBean mExercise, AnswerRecordBean.ExercisesRecordListBean answer, PracticeSource contentType) {
        super(context);
        //赋值常见参数
        this.context = context;
        this.exercise = mExercise;
        this.answerRecord = answer;
        this.listType = contentType;
        // A missing record is replaced by a fresh one, so later code can write isCorrect and
        // answers without null checks.
        if (this.answerRecord == null) {
            this.answerRecord = new AnswerRecordBean.ExercisesRecordListBean();
        }
        // A record without an exercise id is tied to this exercise by copying its id, type id and
        // parent id; a record that already has an id is left unchanged.
        if (TextUtils.isEmpty(this.answerRecord.getExercisesId())) {
            this.answerRecord.setExercisesId(mExercise.getExercisesId());
            this.answerRecord.setExercisesTypeId(mExercise.getExercisesTypeId());
            this.answerRecord.setParentId(mExercise.getParentId());
        }
        if (mode == StudyPhase.COLLECTION || mode == StudyPhase.RECITE) {
            this.answerRecord.setIsCorrect(2);
            this.answerRecord.setAnswerContentList(new ArrayList<>());
        }
        if (ExerciseStatus.isNotCompleted(this.answerRecord.getIsCorrect())) {
            answered = true;
        }
        //参数赋值完毕

        setOrientation(LinearLayout.VERTICAL);

        // The overridable view factories run here, during this constructor, so a subclass override
        // runs before the subclass's own field initializers and must not rely on them.
        initViews();
    }

    private void initViews() {
        headView = getHeadView();
        bodyView = getBodyView();
        footView = getFootView();
        // Children are added in head, body, foot order, and any factory may return null to leave
        // out its part.
        if (headView != null)
            addView(headView);
        if (bodyView != null)
            addView(bodyView);
        // Listeners are wired only when a footer exists, because they use fields that getFootView
        // assigns.
        if (footView != null) {
            addView(footView);
            wrongView.setOnClickListener(this);
            rightView.setOnClickListener(this);
            makeSureView.setOnClickListener(this);
            parseButtonLayout.setOnClickListener(this);
            parseImageView.setOnClickListener(this);
        }

    }

    /**
     * The URL is kept as the view's tag, so a click on the image can open it in ImageSeeActivity;
     * the view is made visible whatever the URL is.
     */
    protected void loadImage(ImageView imageView, String url) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(url);
        HeadImageLoader.loadImage(context, url, imageView);

    }

    /**
     * Disabled means a gray background and no click listener, so taps do nothing; enabling
     * restores the yellow background and this view as the listener.
     */
    protected void setMakeSureEnabled(boolean flag) {
        if (flag) {
            makeSureView.setBackgroundResource(R.drawable.bg_btn_round_yelow);
            makeSureView.setOnClickListener(this);
        } else {
            makeSureView.setBackgroundResource(R.drawable.bg_btn_round_gray);
            makeSureView.setOnClickListener(null);
        }
    }

    /**
     * Stores the total and the mode that updateViews and updateButtons read, then fills every part
     * from the current exercise and record.
     */
    public void bind(int total, StudyPhase mode) {
        this.totalCount = total;
        this.mode = mode;

        updateViews(exercise, answerRecord);
    }

    /**
     * Fills the header only when it exists. Example: getAllPosition() 4 with totalCount 20 shows
     * 5/20, since the position is zero-based.
     */
    protected void updateViews(ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answer) {
        if (headView != null) {
            // An empty title hides the view; a non-empty one sets the text but does not change
            // visibility.
            if(TextUtils.isEmpty(bean.getTitle())){
                titleView.setVisibility(GONE);
            }else{
                titleView.setText(bean.getTitle());
            }
            positionView.setText(String.format("%s/%s", bean.getAllPosition() + 1, totalCount));

            if (listType == PracticeSource.COLLECTION || listType == PracticeSource.ERROR) {
                //收藏内容和错题集内容不显示分数
                scoreView.setVisibility(GONE);
            } else {
                // Other lists show the score followed by 分, so a score value of 2 reads 2分.
                scoreView.setVisibility(VISIBLE);
                scoreView.setText(String.format("%s分", bean.getScoreValue()));
            }
            // Type id 6 gets no type label and type id 5 hides the correct-answer line; every
            // other id uses QuestionType's name and shows that line.
            if (bean.getExercisesTypeId() == 6)
                typeView.setText("");
            else
                typeView.setText(QuestionType.getTypeName(bean.getExercisesTypeId()));
            if (bean.getExercisesTypeId() == 5) {
                rightAnswerView.setVisibility(GONE);
            } else {
                rightAnswerView.setVisibility(VISIBLE);
            }
            // Title images are loaded only when the list is non-null and non-empty.
            if (bean.getTitleImages() != null && bean.getTitleImages().size() > 0) {
                HeadImageLoader.showHeadImages(context, headImageLayout, bean.getTitleImages());
            }
        }
        if (footView != null) {
            // Buttons are reset as if no answer were chosen, before the mode-specific steps below.
            updateButtons(false);
            rightAnswerView.setText(String.format("答案：%s", bean.getChoiceConsultAnswer()));
            parseView.setText(String.format("解析：%s", bean.getAnalysisAnswer()));
            loadImage(parseImageView, bean.getParseImage());
            // The analysis panel is only turned on here, never hidden: always in RECITE and
            // RESULT, otherwise only when ExerciseStatus.isNotCompleted accepts isCorrect and
            // either the list is ERROR or COLLECTION or the mode is PRACTICE.
            if (mode == StudyPhase.RECITE || mode == StudyPhase.RESULT) {
                setParseVisible(true);
            } else if (ExerciseStatus.isNotCompleted(answer.getIsCorrect())) {
                if (listType == PracticeSource.ERROR || listType == PracticeSource.COLLECTION) //收藏内容和错题集内容显示解析
                    setParseVisible(true);
                else if (mode == StudyPhase.PRACTICE) //练习模式显示解析
                    setParseVisible(true);
            }
            // Any nonzero isCorrect highlights the right button in green; 0 or a null record
            // highlights the wrong button in red.
            if (answer != null && answer.getIsCorrect() != 0) {
                rightView.setBackgroundResource(R.drawable.bg_btn_round_green);
                wrongView.setBackgroundResource(R.drawable.bg_btn_round_gray_kong_big);
                rightView.setTextColor(getResources().getColor(R.color.white));
                wrongView.setTextColor(getResources().getColor(R.color.black));
            } else {
                rightView.setBackgroundResource(R.drawable.bg_btn_round_gray_kong_big);
                wrongView.setBackgroundResource(R.drawable.bg_btn_round_red);
                rightView.setTextColor(getResources().getColor(R.color.black));
                wrongView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * hasAnswer matters only for type ids 2, 4 and 5 in PRACTICE, COLLECTION and SCANNING. For
     * types 4 and 5, an answer shows confirm and makes the right/wrong pair invisible; no answer
     * removes confirm and shows the pair. INVISIBLE keeps the space, while GONE removes it. Other
     * modes and type ids leave visibility as it was.
     */
    protected void updateButtons(boolean hasAnswer) {
        switch (mode) {
            case RESULT:
            case RECITE:
                makeSureView.setVisibility(View.INVISIBLE);
                rightWrongLayout.setVisibility(View.INVISIBLE);
                break;
            case PRACTICE:
            case COLLECTION:
            case SCANNING:
                switch (exercise.getExercisesTypeId()) {
                    case 5:
                    case 4:
                        makeSureView.setVisibility(hasAnswer ? View.VISIBLE : View.GONE);
                        rightWrongLayout.setVisibility(hasAnswer ? View.INVISIBLE : View.VISIBLE);
                        break;
                    case 3:
                    case 1:
                    case 6:
                        makeSureView.setVisibility(View.INVISIBLE);
                        rightWrongLayout.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        //多选题需要手动选择
                        makeSureView.setVisibility(hasAnswer ? View.VISIBLE : View.GONE);
                        rightWrongLayout.setVisibility(View.INVISIBLE);
                        break;

                }
                break;
        }
    }

    /**
     * Inflated without a parent, so root layout_ attributes in the XML are dropped and addView
     * gives the view default LinearLayout parameters; the header and footer are inflated the same
     * way.
     */
    protected View getBodyView() {
        return LayoutInflater.from(context).inflate(R.layout.exam_single_body, null);
    }

    /**
     * Looks up every footer widget that click handling and updateViews use; the ids must exist in
     * foot_examview, or later calls fail on null.
     */
    protected View getFootView() {
        View view = LayoutInflater.from(context).inflate(R.layout.foot_examview, null);
        parseLayout = (RelativeLayout) view.findViewById(R.id.rl_parse);
        parseButtonLayout = (RelativeLayout) view.findViewById(R.id.rl_btn_parse);
        rightAnswerView = (TextView) view.findViewById(R.id.tv_right_answer);
        parseView = (TextView) view.findViewById(R.id.tv_parse);
        parseImageView = (ImageView) view.findViewById(R.id.ll_parse_img);
        makeSureView = (TextView) view.findViewById(R.id.tv_makesure);
        rightWrongLayout = (LinearLayout) view.findViewById(R.id.ll_right_wrong);
        wrongView = (TextView) view.findViewById(R.id.tv_wrong);
        rightView = (TextView) view.findViewById(R.id.tv_right);
        parseButtonImage = (ImageView) view.findViewById(R.id.iv_btn_parse);
        parseButtonText = (TextView) view.findViewById(R.id.tv_btn_parse);
        downResultLayout = (RelativeLayout) view.findViewById(R.id.rl_down_result);
        downResultImage = (ImageView) view.findViewById(R.id.iv_down_result);
        downResultText = (TextView) view.findViewById(R.id.tv_down_result);
        return view;
    }

    protected View getHeadView() {
        View view = LayoutInflater.from(context).inflate(R.layout.head_examview, null);
        positionView = (TextView) view.findViewById(R.id.tv_position);
        typeView = (TextView) view.findViewById(R.id.tv_type);
        scoreView = (TextView) view.findViewById(R.id.tv_score);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        headImageLayout = (LinearLayout) view.findViewById(R.id.ll_head_img);
        return view;
    }

    /**
     * Keeps parseVisible in step with the panel and switches the parse button's icon and text
     * color between its two looks.
     */
    protected void setParseVisible(boolean visible) {
        parseVisible = visible;
        if (visible) {
            parseLayout.setVisibility(View.VISIBLE);
            parseButtonImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.show_parse));
            parseButtonText.setTextColor(context.getResources().getColor(R.color.color_808080));
        } else {
            parseLayout.setVisibility(View.GONE);
            parseButtonImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.parse_selected));
            parseButtonText.setTextColor(context.getResources().getColor(R.color.color_f2ab00));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_makesure:
                // onSubmit runs first so a subclass can fill the record before it is judged; then
                // the buttons reset, the panel opens and answered is set.
                onSubmit();
                updateButtons(false);
                setParseVisible(true);
                answered = true;
                //针对多选题实现答案判断
                if (exercise.getExercisesTypeId() == 2) {
                    // Multiple choice counts as correct only when the chosen list has the same
                    // size as the right answers and every choice is among them, in any order.
                    // Example: right A,C with chosen C,A gives 1; chosen A,B fails at B and chosen
                    // A fails on size, both giving 0.
                    List<String> rightAns = exercise.getRightAnswer();
                    List<String> answer = answerRecord.getAnswerContentList();
                    if (rightAns.size() == answer.size()) {
                        answerRecord.setIsCorrect(1);
                        for (String val : answer) {
                            if (!rightAns.contains(val)) {
                                answerRecord.setIsCorrect(0);
                                break;
                            }
                        }
                    } else {
                        answerRecord.setIsCorrect(0);
                    }
                } else {
                    // Every other type is marked correct on confirm without comparing answers.
                    answerRecord.setIsCorrect(1);
                }
                if (mode == StudyPhase.COLLECTION || mode == StudyPhase.PRACTICE)
                    setParseVisible(true);
                // The listener receives the judged record before updateViews redraws the buttons.
                if (listener != null) {
                    listener.onAnswer(answerRecord, true);
                }
                updateViews(exercise, answerRecord);
                break;
            // Self-grading: the right and wrong buttons set isCorrect to 1 or 0, redraw, then
            // notify the listener; unlike confirm, they do not set answered.
            case R.id.tv_right:
                answerRecord.setIsCorrect(1);
                updateViews(exercise, answerRecord);
                if (listener != null)
                    listener.onAnswer(answerRecord, true);
                break;
            case R.id.tv_wrong:
                answerRecord.setIsCorrect(0);
                updateViews(exercise, answerRecord);
                if (listener != null)
                    listener.onAnswer(answerRecord, true);
                break;
            case R.id.ll_parse_img:
                // Opens the image viewer at index 0 with the single URL stored by loadImage;
                // nothing happens unless the tag is a String.
                if (parseImageView.getTag() != null && parseImageView.getTag() instanceof String) {
                    ArrayList<String> list = new ArrayList<>(1);
                    list.add((String) parseImageView.getTag());
                    ImageSeeActivity.start(context, 0, list);
                }
                break;
            case R.id.rl_btn_parse:
                // Toggles from the tracked parseVisible rather than the panel's actual visibility.
                setParseVisible(!parseVisible);
                break;
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops notifications.
     */
    public void setDownListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    /**
     * Empty hook called at the start of a confirm click, before the record is judged.
     */
    protected void onSubmit() {

    }

    /**
     * Every call from this class passes true for move.
     */
    public interface OnAnswerListener {
        void onAnswer(AnswerRecordBean.ExercisesRecordListBean answer, boolean move);
    }
}
