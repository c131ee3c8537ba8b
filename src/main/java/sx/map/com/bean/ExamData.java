/*
 * Declares an empty public class with no fields or methods.
 */
package sx.map.com.bean;

public class ExamData {
}
