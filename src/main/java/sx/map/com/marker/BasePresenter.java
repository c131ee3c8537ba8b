package sx.map.com.marker;

/**
 * Marks a presenter of the exercise screens; declares no members.
 */
public interface BasePresenter {
}
