// Stand-in for the SY channel SDK (outside code, no registry serves it): the game's receiver of
// every SDK answer. Codes: 1/2 init ok/failed, 3/4 login ok/failed, 5/6 account switch ok/failed,
// 7/8 pay ok/failed, 9 channel exit, 10 game exit, 13/14 real-name query ok/failed.
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
    void onCallBack(int code, Map<String, String> result);
}
