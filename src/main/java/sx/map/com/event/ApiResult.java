package sx.map.com.event;

/** An event with a code and data posted between screens (e.g. an edited field of the insurance form). */
public class ApiResult<T> extends EventMessage<T> {

    public ApiResult(int code, T data) {
        super(code, data);
    }
}
