/*
 * Serializable holder for a url, a title and a date, all public strings with no checks.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class EKaoqiBean implements Serializable {
    public String url;
    public String title;
    public String date;
}
