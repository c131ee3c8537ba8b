/*
 * An empty type with no fields or methods, so its instances differ only by class.
 */
package sx.map.com.bean.event;

public class ExercisePageBean {
}
