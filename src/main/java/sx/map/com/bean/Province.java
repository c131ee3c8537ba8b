/*
 * Public-field record of a province id, its name and whether it is selected by default.
 */
package sx.map.com.bean;

/**
 * 省份
 */
public class Province {
    public String provinceId;
    public String provinceName;
    public boolean defaultSelect;
}
