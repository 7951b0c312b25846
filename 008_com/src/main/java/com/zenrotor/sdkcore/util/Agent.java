/*
 * Plain data holder for two string values, ch and sub_ch.
 */
package com.zenrotor.sdkcore.util;

public class Agent {
    public String ch;
    public String sub_ch;
}
