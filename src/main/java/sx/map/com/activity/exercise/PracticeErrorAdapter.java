/*
 * Connects the shared course-row list to the wrong-question screen. The constructor passes
 * PracticeSectionActivity.SERROR to CourseRowsAdapter, and the selection hooks read and write the
 * lists and select-all flag kept by PracticeErrorActivity. The no-data, all-to-last and delete
 * hooks are handed to listeners that the screen sets after construction. The adapter keeps no
 * selection state of its own.
 */
package sx.map.com.activity.exercise;

import java.util.List;

import sx.map.com.bean.PracticeErrorBean;

/**
 * 错题集列表: the wrong questions' courses.
 */
public class PracticeErrorAdapter extends CourseRowsAdapter<PracticeErrorBean> {

    /**
     * Kept as the concrete activity type because the selection getters and setters called below
     * belong to PracticeErrorActivity.
     */
    private final PracticeErrorActivity screen;
    private OnNoDataListener onNoDataListener;
    private OnAllToLastListener onAllToLastListener;
    private OnDeleteListener onDeleteListener;

    public PracticeErrorAdapter(PracticeErrorActivity activity, List<PracticeErrorBean> beans, String professionId) {
        super(activity, beans, professionId, PracticeSectionActivity.SERROR);
        this.screen = activity;
    }

    public void setOnNoDataListener(OnNoDataListener listener) {
        this.onNoDataListener = listener;
    }

    public void setOnAllToLastListener(OnAllToLastListener listener) {
        this.onAllToLastListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    List<String> lastList() {
        return screen.getLastList();
    }

    @Override
    List<String> allList() {
        return screen.getAllList();
    }

    @Override
    boolean isSelectAll() {
        return screen.isSelectAll();
    }

    @Override
    void setSelectAll(boolean selectAll) {
        screen.setSelectAll(selectAll);
    }

    @Override
    void noData() {
        // Each listener is optional: while it is unset the event is simply dropped, so the setters
        // should run before rows can be deleted or deselected.
        if (onNoDataListener != null) {
            onNoDataListener.noData();
        }
    }

    @Override
    void allToLast() {
        if (onAllToLastListener != null) {
            onAllToLastListener.allToLast();
        }
    }

    @Override
    void delete(PracticeErrorBean bean) {
        if (onDeleteListener != null) {
            onDeleteListener.delete(bean);
        }
    }

    /** The list has no rows left. */
    public interface OnNoDataListener {
        void noData();
    }

    /** Select-all was left by deselecting one row: the screen's toggle goes back to "select all". */
    public interface OnAllToLastListener {
        void allToLast();
    }

    /** Delete (the wrong questions of) one course. */
    public interface OnDeleteListener {
        void delete(PracticeErrorBean bean);
    }
}
