package sx.map.com.ui.mine.forcecast;

/**
 * List item shown under the forecast header when the profession has no passed course yet.
 */
public class ForecastPlaceholder {
}
