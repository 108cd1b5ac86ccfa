/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package io.galvafen.library.exception;

/** An app failure with a message, unchecked. */
public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }
}
