package map.com.utils;

/** The dp/px helper under its other name: see DensityUtils. */
public class DensityUtils2 extends DensityUtils {
}
