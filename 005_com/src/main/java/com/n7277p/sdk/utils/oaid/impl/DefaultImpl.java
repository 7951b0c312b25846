/*
 * Fallback for devices where OAID is unavailable: it reports no support and fails every request.
 */
package com.n7277p.sdk.utils.oaid.impl;

import com.n7277p.sdk.utils.oaid.IGetter;
import com.n7277p.sdk.utils.oaid.IOAID;
import com.n7277p.sdk.utils.oaid.OAIDException;

/**
 * 默认实现：对于不支持获取 OAID 的设备
 */
class DefaultImpl implements IOAID {
    @Override
    public boolean supported() {
        return false;
    }

    @Override
    public void doGet(IGetter getter) {
        // A null getter is ignored, so no error is reported.
        if (getter == null) {
            return;
        }
        getter.onOAIDGetError(new OAIDException("Unsupported"));
    }

}
