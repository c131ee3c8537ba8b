/*
 * Abstract rule for how many characters a text counts as.
 */
package sx.map.com.view.materialedittext.validator;

public abstract class CharCounter {

    public abstract int count(CharSequence charSequence);
}
