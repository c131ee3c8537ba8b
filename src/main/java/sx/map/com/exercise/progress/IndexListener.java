/*
 * Callback that receives an int index chosen by whoever calls onIndexSelected.
 */
package sx.map.com.exercise.progress;

public interface IndexListener {
    void onIndexSelected(int index);
}
