package com.gallebex.dxd.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The envelope of every answer: a status (Constants.STATUS_OK on success), a message and the
 * data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse<T> {

    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
