/*
 * Holds the server's acknowledgement of a sent chat message, parsed by fastjson in
 * ChatClient.handleResponse. Code 0 carries the stored message in data, and code 403 is forwarded
 * whole as IsBlackIntoEvent.
 */
package com.obvavan.fatbook.apis.message;

public class ChatResponse {
    private int code;
    private String msg;
    private ChatMessageVo data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ChatMessageVo getData() {
        return data;
    }

    public void setData(ChatMessageVo data) {
        this.data = data;
    }
}
