/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package sx.map.com.bean;

public class OrderDetailBean {
}
