/*
 * Holds one certificate type, set through the one-argument constructor or the setter and read back
 * with the getter.
 */
package com.zenrotor.sdkcore.event;

import com.zenrotor.sdkcore.domain.pojo.CertType;

public class ChangeCertEvent {

    private CertType certType;

    public ChangeCertEvent() {
    }

    public CertType getCertType() {
        return certType;
    }

    public void setCertType(CertType certType) {
        this.certType = certType;
    }

    public ChangeCertEvent(CertType certType) {
        this.certType = certType;
    }

}
