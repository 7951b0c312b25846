/*
 * A Resp for logout answers; it adds nothing to Resp's status, msg and data.
 */
package org.cocos2dx.javascript.service.logout;

import org.cocos2dx.javascript.service.Resp;
import org.json.JSONObject;

public class LogoutResp extends Resp {
    public LogoutResp(int status, String msg, JSONObject data) {
        super(status, msg, data);
    }
}
