/*
 * Holds one verification result as an integer type and a cert string. Both fields are public and
 * set together by the constructor, and toString prints them for logging.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.io.Serializable;

/**
 * @Description: 实名认证结果
 */
public class CertType implements Serializable {
    public String cert;
    public int type;

    public CertType(int type, String cert) {
        this.type = type;
        this.cert = cert;
    }

    @Override
    public String toString() {
        return "CertType{" +
                "cert='" + cert + '\'' +
                ", type=" + type +
                '}';
    }
}
