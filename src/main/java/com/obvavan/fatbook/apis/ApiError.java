/*
 * Carries a numeric API error code with its message, and prints as just the message text.
 */
package com.obvavan.fatbook.apis;

public class ApiError extends Throwable {

    public final int code;
    
    public final String apiError;

    public ApiError(int code, String error) {
        super(error);
        this.code = code;
        this.apiError = error;
    }

    @Override
    public String toString() {
        return apiError;
    }
}
