/*
 * A checked exception for an unsuccessful stream response code. The code goes into the message and
 * can also be read back through the getter.
 */
package sx.map.com.utils.net;

/**
 * 响应码不是成功的，抛出这个异常
 */
public class ResponseCodeException extends Exception {
    private final int responseCode;

    public ResponseCodeException(int responseCode) {
        super("Unsuccessful response code received from stream: " + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
