/*
 * Holds an int is_open flag and a Conf_info object, where is_open reads 0 and conf_info reads null
 * until their setters are called.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class TaptapConf {
    private int is_open;
    private Conf_info conf_info;

    public Conf_info getConf_info() {
        return conf_info;
    }

    public void setConf_info(Conf_info conf_info) {
        this.conf_info = conf_info;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
