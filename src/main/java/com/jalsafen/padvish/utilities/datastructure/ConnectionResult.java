/*
 * Carries either a connection's result bytes or the exception it failed with; the constructor used
 * leaves the other field null.
 */
package com.jalsafen.padvish.utilities.datastructure;

public class ConnectionResult {
    public byte[] mResultValue;
    public Exception mException;

    public ConnectionResult(byte[] resultValue) {
        mResultValue = resultValue;
    }

    public ConnectionResult(Exception exception) {
        mException = exception;
    }
}
