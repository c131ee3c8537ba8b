/*
 * Contract for exam items that report answered state and kind, and keep a settable position.
 */
package sx.map.com.ui.study.exam.data;

public interface Paper {

    boolean isAnswered();

    boolean isMaterialQuestion();

    boolean isQuestion();

    int getPosition();

    void setPosition(int pos);
}
