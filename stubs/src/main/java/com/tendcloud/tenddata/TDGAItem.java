// Stand-in for the TalkingData game analytics SDK (outside code, no registry serves it): item
// use, recorded in TalkingDataGA.sent.
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.record("use:" + item + "x" + itemNumber);
    }
}
