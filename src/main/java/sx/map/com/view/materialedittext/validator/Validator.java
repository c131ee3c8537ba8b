/*
 * Base for text checks: each one holds a changeable message, and subclasses decide through
 * validate whether a text passes.
 */
package sx.map.com.view.materialedittext.validator;

import androidx.annotation.NonNull;

public abstract class Validator {

    protected String message;


    public Validator(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }

    /**
     * isEmpty comes from the caller; subclasses may ignore it.
     */
    public abstract boolean validate(@NonNull CharSequence text, boolean isEmpty);

}
