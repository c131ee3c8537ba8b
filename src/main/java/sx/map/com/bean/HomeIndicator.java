/*
 * Wraps a public tabs list of HomeClassy; null until assigned.
 */
package sx.map.com.bean;

import java.util.List;

public class HomeIndicator {

    public List<HomeClassy> tabs;
}
