package sx.map.com.ui.mine.forcecast;

/**
 * List item that stands for "no posts yet" in a multi-type list of posts (shown by
 * DynamicEmptyBinder).
 */
public class DynamicItem {
}
