/*
 * Plain data holder whose public fields are named after device identifiers, hardware, OS, network,
 * screen and location. Every value, including coordinates and flags, is kept as a String, so
 * MapUtil.format can flatten the object into string pairs.
 */
package com.zenrotor.sdkcore.util;

public class Device {
    public String device_id;
    public String original_device_id;
    public String imei;
    public String meid;
    public String mac;
    public String ip;
    public String model;
    public String brand;
    public String os;
    public String os_version;
    public String has_sim;
    public String screen;
    public String disk_space;
    public String userua;
    public String is_charge;
        public String latitude;
        public String longitude;
    public String is_break;
    public String imsi;
    public String net;
    public String open_time;
    public String idfv;
    public String oaid;
    public String screen_luminance;
}
