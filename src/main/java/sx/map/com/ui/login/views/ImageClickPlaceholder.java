/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package sx.map.com.ui.login.views;

public class ImageClickPlaceholder{

}
