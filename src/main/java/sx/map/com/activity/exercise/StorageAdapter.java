/*
 * Connects the shared course-row list to the collection screen in the same way as the
 * wrong-question list. The mode passed to CourseRowsAdapter is PracticeSectionActivity.STORAGE,
 * and the selection state lives in PracticeStorageActivity, read and written through its methods.
 * The empty, all-to-last and delete events go to listeners set after construction.
 */
package sx.map.com.activity.exercise;

import java.util.List;

import sx.map.com.bean.PracticeStorageBean;

/**
 * 收藏夹列表: the collected questions' courses.
 */
public class StorageAdapter extends CourseRowsAdapter<PracticeStorageBean> {

    /**
     * Typed as PracticeStorageActivity because the selection hooks call methods of that screen.
     */
    private final PracticeStorageActivity screen;
    private EmptyListener emptyListener;
    private AllToLastListener allToLastListener;
    private DeleteListener deleteListener;

    public StorageAdapter(PracticeStorageActivity activity, List<PracticeStorageBean> beans, String professionId) {
        super(activity, beans, professionId, PracticeSectionActivity.STORAGE);
        this.screen = activity;
    }

    public void setEmptyListener(EmptyListener listener) {
        this.emptyListener = listener;
    }

    public void setAllToLastListener(AllToLastListener listener) {
        this.allToLastListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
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
        // A null listener turns the event into a no-op; no default handling exists in this class.
        if (emptyListener != null) {
            emptyListener.noData();
        }
    }

    @Override
    void allToLast() {
        if (allToLastListener != null) {
            allToLastListener.allToLast();
        }
    }

    @Override
    void delete(PracticeStorageBean bean) {
        // Deletion itself is left to the listener; this adapter removes nothing from its row list.
        if (deleteListener != null) {
            deleteListener.delete(bean);
        }
    }

    /** The list has no rows left. */
    public interface EmptyListener {
        void noData();
    }

    /** Select-all was left by deselecting one row: the screen's toggle goes back to "select all". */
    public interface AllToLastListener {
        void allToLast();
    }

    /** Delete (cancel the collection of) one course. */
    public interface DeleteListener {
        void delete(PracticeStorageBean bean);
    }
}
