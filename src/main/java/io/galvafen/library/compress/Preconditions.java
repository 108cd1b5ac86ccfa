/*
 * Null checks that return their argument unchanged, so a call can wrap an assignment. The second
 * form uses String.valueOf of the given message as the exception text.
 */
package io.galvafen.library.compress;

final class Preconditions {
    
    static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
    
    static <T> T checkNotNull(final T reference, final Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        
        return reference;
    }
}
