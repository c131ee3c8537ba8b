/*
 * Wraps a public list of BannerBean that stays null until it is assigned.
 */
package sx.map.com.bean;

import java.util.List;

public class Banners {

    public List<BannerBean> banners;
}
