/*
 * Generic envelope that ApiClient parses every response into: a message, a numeric code, an error
 * list and a typed data payload. The code decides whether data is used or an ApiError is raised.
 */
package com.obvavan.fatbook.apis;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse<T> {
    private String msg;
    private Integer code;
    /**
     * Starts as an empty list, so getErrors never returns null unless setErrors passes null.
     */
    private List<Object> errors = new ArrayList<Object>();
    private T data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * True only for a non-null code above zero; a null code counts as no error.
     */
    public boolean hasError() {
        return (code != null) && (code.intValue() > 0);
    }

    public List<Object> getErrors() {
        return errors;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
