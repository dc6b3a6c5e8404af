/*
 * Carries a failed call's HTTP status and raw error text to error callbacks, and routes every
 * write of the message through one setter.
 */
package com.obvetix.gmgapi.retrofit.beans;

/**
 * The failure handed to every onError: the HTTP status (0 when no reply came) and the raw error
 * body, unparsed, as the message. The message is never null, so callers can match text in it.
 */
public class APIError {

    private int statusCode;
    private String message = "";

    public APIError() {
    }

    public APIError(int statusCode, String message) {
        this.statusCode = statusCode;
        // Goes through setMessage so that a null body still leaves the empty string.
        setMessage(message);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // This is the one place the empty-string rule is kept, so both the constructor and callers
        // depend on it.
        this.message = message == null ? "" : message;
    }
}
