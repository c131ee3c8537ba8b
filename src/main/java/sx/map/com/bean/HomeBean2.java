/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package sx.map.com.bean;

public class HomeBean2 {
}
