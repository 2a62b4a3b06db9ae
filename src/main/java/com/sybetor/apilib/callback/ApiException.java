/*
 * Unchecked exception whose extra error message is read through getErrorMessage.
 */
package com.sybetor.apilib.callback;

public final class ApiException extends RuntimeException {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
