/*
 * Lets the reserve adapters report a successful reserve or cancel, with an int tag.
 */
package sx.map.com.course.reserve;

public interface ReserveCallback {
    void onReserveChanged(int tag);
    void onCancelChanged(int tag);
}
