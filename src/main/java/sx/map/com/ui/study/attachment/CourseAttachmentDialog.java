/*
 * Shows a bottom-sheet menu for one course plan, with a course-material download button, a
 * homework button and a close icon. newInstance stores the CoursePlanBean in the fragment
 * arguments, onCreate reads it back into coursePlan, and onViewCreated wires each button depending
 * on whether that plan has material or a homework status. A homework tap shows the host activity's
 * loading dialog and posts the course and duty ids to the pullHomeWork endpoint. On the reply, the
 * first homework entry becomes an ExamStartBean that opens either the exam screen or the score
 * screen. When the request finishes, the loader is closed and this dialog is dismissed.
 */
package sx.map.com.ui.study.attachment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.HomeWorkBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.download.DownloadUtil;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.view.toast.ToastUtils;

public class CourseAttachmentDialog extends DialogFragment {
    private CoursePlanBean coursePlan;

    public CourseAttachmentDialog() {
    }

    /**
     * Puts the resource above the text with 4dp of padding; onViewCreated uses it to swap a
     * button's icon to its "none" variant when that feature is unavailable.
     */
    private void setTopDrawable(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), resId), null, null);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 4f));
    }

    /**
     * Runs one homework request for the given plan and routes its first result to ExamActivity or
     * ScoreActivity, based on the plan's operation status.
     */
    private void pullHomework(final CoursePlanBean courseGroupBean) {
        // Captured as a final local so the callback can close the same loader even if the fragment
        // has since detached.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) activity.showLoadDialog();
        // Fills in a missing profession id from the current profession; this writes into the
        // passed bean, so the ExamStartBean built later carries it.
        if (TextUtils.isEmpty(courseGroupBean.getProfessionId())) {
            courseGroupBean.setProfessionId(ProfessionManager.getInstance().getCurrentProfession(getContext()).getProfessionId());
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseGroupBean.getCourseId());
        map.put("courseDutyId", courseGroupBean.getCoursedutyUid());
        PackOkhttpUtils.postString(getContext(), "sapp/sapp-api/exercises/pullHomeWork", map, new RSPCallback<HomeWorkBean>(getContext(), true) {
            @Override
            protected void onFinish() {
                super.onFinish();
                if (activity != null) activity.closeLoadDialog();
                CourseAttachmentDialog.this.dismiss();
            }

            @Override
            public void onSuccess(HomeWorkBean homeWorkBean) {
                List<HomeWorkBean.BrushVoListBean> brushVoList = homeWorkBean.getBrushVoList();
                // Only the first homework entry is used; its answer arrays and chapter fields feed
                // the exam bean.
                HomeWorkBean.BrushVoListBean brushVoListBean = brushVoList.get(0);
                if (brushVoListBean != null) {
                    // The exam starts in the SCANNING phase with the CLASSWORK source, keyed by
                    // chapter, course and course duty.
                    ExamStartBean startExamBean = new ExamStartBean(brushVoListBean.getChapterName(), courseGroupBean.getProfessionId(), homeWorkBean.getBrushVoList().get(0).getChapterId(),
                            PracticeSource.CLASSWORK, courseGroupBean.getCourseId(), homeWorkBean.getBrushVoList().get(0).getCreateTime(),
                            StudyPhase.SCANNING, courseGroupBean.getCoursedutyUid(), 0);
                    // The previous record id is looked up by SCANNING phase and this chapter's id.
                    startExamBean.setPreId(ExercisePrefs.getPreId(CourseAttachmentDialog.this.getContext(), StudyPhase.SCANNING, brushVoListBean.getChapterId()), true);
                    startExamBean.setAnswers(brushVoListBean.getSingleChoiceValue(), brushVoListBean.getMultipleChoiceValue(), brushVoListBean.getJudgeValue(), brushVoListBean.getEssayValue(), brushVoListBean.getGapFillingValue());
                    int operationStatus;
                    // Maps the plan's status string to an action: "0" and "1" give 1 (take the
                    // homework), "2" gives 2 (view the score), and any other value gives -1. For
                    // example, status "2" opens ScoreActivity.
                    switch (courseGroupBean.getOperationStatus()) {
                        case "0":
                        case "1":
                            operationStatus = 1;
                            break;
                        case "2":
                            operationStatus = 2;
                            break;
                        default:
                            operationStatus = -1;
                            break;
                    }

                    // Unknown status values open nothing
                    switch (operationStatus) {
                        case 1:
                            ExamActivity.startExam(CourseAttachmentDialog.this.getContext(), startExamBean);
                            break;
                        case 2:
                            // The score screen is given the RESULT phase instead of the SCANNING
                            // phase set at construction.
                            startExamBean.setStudyPhase(StudyPhase.RESULT);
                            ScoreActivity.start(CourseAttachmentDialog.this.getContext(), startExamBean);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }

    /**
     * Passes the plan through the arguments bundle under "bean", the key onCreate reads, so a
     * recreated fragment still has it.
     */
    public static CourseAttachmentDialog newInstance(final CoursePlanBean coursePlan) {

        final CourseAttachmentDialog dialog = new CourseAttachmentDialog();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("bean", coursePlan);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Bottom_Dialog);
        // coursePlan must be set here, before onViewCreated reads it to decide which buttons are
        // active.
        coursePlan = getArguments().getParcelable("bean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_course_attachment, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes are made in onStart, where the dialog window exists: full width, content
        // height, pinned to the bottom, with a transparent background so the rounded white card's
        // corners show.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the content a white background with 10dp rounded corners.
        ShapeBackgroundUtils.setSolidRoundedBackground((ViewGroup) view.findViewById(R.id.layout_course_attachment), Color.WHITE, DensityUtils.dp2px(getContext(), 10f));

        TextView downloadTextView = view.findViewById(R.id.tv_course_download);
        // With material available, a tap opens the download screen and closes this menu; otherwise
        // the icon is greyed out and a tap only shows a "no courseware" toast.
        if (DownloadUtil.hasDownloadMaterial(coursePlan)) {
            downloadTextView.setOnClickListener(v -> {
                AttachmentDownloadActivity.start(getActivity(), coursePlan, false);
                dismiss();
            });
        } else {
            setTopDrawable(downloadTextView, R.mipmap.ic_course_download_none);
            downloadTextView.setOnClickListener(v -> ToastUtils.showToast(getContext(), "暂无课件下载"));
        }

        TextView homeworkTextView = view.findViewById(R.id.tv_course_homework);
        // An empty operation status means there is no homework, which also keeps pullHomework's
        // status switch from running in that case.
        if (TextUtils.isEmpty(coursePlan.getOperationStatus())) {
            setTopDrawable(homeworkTextView, R.mipmap.ic_course_homework_none);
            homeworkTextView.setOnClickListener(v -> ToastUtils.showToast(getContext(), "暂无课后作业"));
        } else {
            homeworkTextView.setOnClickListener(v -> pullHomework(coursePlan));
        }

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
