/*
 * Validates text by matching it against a single regular expression.
 */
package sx.map.com.view.materialedittext.validator;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public class RegexValidator extends Validator {

    private Pattern pattern;

    public RegexValidator(@NonNull String message, @NonNull String regex) {
        super(message);
        pattern = Pattern.compile(regex);
    }

    public RegexValidator(@NonNull String message, @NonNull Pattern pattern) {
        super(message);
        this.pattern = pattern;
    }

    @Override
    public boolean validate(@NonNull CharSequence text, boolean isEmpty) {
        // matches() requires the whole text to match, so \d+ rejects 12a; isEmpty is ignored.
        return pattern.matcher(text).matches();
    }
}
