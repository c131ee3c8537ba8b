/*
 * A checked IOException subtype for a failed connection, which ErrorType.fromThrowable maps to
 * CONNECTION.
 */
package sx.map.com.view.emptyview;

import java.io.IOException;

public class ConnectionException extends IOException {

}
