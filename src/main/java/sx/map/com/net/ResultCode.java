/*
 * Holds a shared server result code for comparing response codes.
 */
package sx.map.com.net;

public interface ResultCode {
    String ALREADY_DELETE = "800010";
}
