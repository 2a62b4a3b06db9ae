/*
 * Maps a JSON response envelope through fastjson, with the payload typed by T and the path, status
 * code, message, success flag and timestamp kept alongside it.
 */
package com.sybetor.apilib.model;

import com.alibaba.fastjson.annotation.JSONField;

public class HttpResultModel<T> {

    @JSONField(name = "data")
    public T data;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "path")
    public String path;
    @JSONField(name = "statusCode")
    public Integer statusCode;
    @JSONField(name = "success")
    public Boolean success;
    @JSONField(name = "timestamp")
    public String timestamp;

    @Override
    public String toString() {
        // The success flag is left out of this text.
        return "HttpResultModel{" +
                "path='" + path + '\'' +
                ", statusCode=" + statusCode +
                ", message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", data=" + data +
                '}';
    }
}
