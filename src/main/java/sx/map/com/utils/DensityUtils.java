package sx.map.com.utils;

/** The dp/px helper of the older screens: see map.com.utils.DensityUtils. */
public class DensityUtils extends map.com.utils.DensityUtils {
}
