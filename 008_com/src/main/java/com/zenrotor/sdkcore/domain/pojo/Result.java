package com.zenrotor.sdkcore.domain.pojo;

/**
 * The server's answer envelope: code 200 is success, msg the message, data the payload.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
}
