/*
 * A checked exception that carries an optional message and no other state.
 */
package com.eldenex.ylimageproc.io;

public class GraphIOException extends Exception {
    public GraphIOException() {
        super();
    }

    public GraphIOException(String message) {
        super(message);
    }
}
