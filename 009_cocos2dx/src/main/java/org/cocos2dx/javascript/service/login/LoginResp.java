/*
 * A Resp for login answers; it adds nothing to Resp's status, msg and data.
 */
package org.cocos2dx.javascript.service.login;

import org.cocos2dx.javascript.service.Resp;
import org.json.JSONObject;

public class LoginResp extends Resp {
    public LoginResp(int status, String msg, JSONObject data) {
        super(status, msg, data);
    }
}
