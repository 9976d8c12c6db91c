/*
 * Checked exception that carries an integer code; both constructors check the message with
 * OptionsValidator.requireNotEmpty, and the cause-taking constructor sets the code to 13.
 */
package app.errors;

import validation.OptionsValidator;

public final class CodedException extends Exception {
    public final int code;

    public CodedException(String str, int code) {
        super(str);
        OptionsValidator.requireNotEmpty("Provided message must not be empty.", str);
        this.code = code;
    }

    public CodedException(String str, Exception exc) {
        super(str, exc);
        OptionsValidator.requireNotEmpty("Provided message must not be empty.", str);
        this.code = 13;
    }
}
