/*
 * Adapts the MDID identifier listener to a one-method callback: when the SDK reports an
 * IdSupplier, its OAID is passed on, while a null supplier or null callback drops the report.
 */
package com.pelritec.utils2;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class OaidListener implements IIdentifierListener {

    public OaidCallback callback;

    public OaidListener(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (callback != null) {
            callback.onOaidObtained(oaid);
        }
    }

    public interface OaidCallback {
        void onOaidObtained(String oaid);
    }
}
