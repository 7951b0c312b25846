/*
 * A Resp for pay answers; it adds nothing to Resp's status, msg and data.
 */
package org.cocos2dx.javascript.service.pay;

import org.cocos2dx.javascript.service.Resp;
import org.json.JSONObject;

public class PayResp extends Resp {
    public PayResp(int status, String msg, JSONObject data) {
        super(status, msg, data);
    }
}
