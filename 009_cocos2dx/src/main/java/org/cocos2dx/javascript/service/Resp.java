package org.cocos2dx.javascript.service;

import org.json.JSONObject;

/** A response to the game: status 0 is success; msg and data say more. */
public class Resp {
    private final int status;
    private final String msg;
    private final JSONObject data;

    public Resp(int status, String msg, JSONObject data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{status=" + status + ", msg=" + msg + ", data=" + data + "}";
    }
}
