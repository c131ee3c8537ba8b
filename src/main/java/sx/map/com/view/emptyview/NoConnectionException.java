/*
 * Adds nothing to IOException; only its implicit no-argument constructor exists.
 */
package sx.map.com.view.emptyview;

import java.io.IOException;

public class NoConnectionException extends IOException {

}
