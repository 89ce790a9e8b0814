/*
 * Plain holder for an error description made of a timestamp, status, error text, exception name,
 * message and path. It has a getter and a setter for each of its six fields and no logic of its
 * own.
 */
package com.obvavan.fatbook.apis;

import java.util.Date;

public class ErrorResponse {
    private Date timestamp;
    private Integer status;
    private String error;
    private String exception;
    private String message;
    private String path;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
