// Stand-in for the NiftyNotification library (repackaged as cn.tellevel.qysdk.widgets.niftynotification):
// the way a banner enters; slideIn drops it in from above.
package cn.tellevel.qysdk.widgets.niftynotification;

public enum Effects {
    slideIn
}
