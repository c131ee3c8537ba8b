package sx.map.com.utils;

/**
 * Screen sizes and the status bar height, as {@link sx.map.com.emoji.util.ScreenUtils} measures
 * them.
 */
public class ScreenUtils extends sx.map.com.emoji.util.ScreenUtils {
}
