/*
 * Starts the MDID SDK when the application is created and keeps the OAID it reports in a public
 * field. An OaidListener wraps a callback that writes into the instance whose onCreate ran. For
 * several init result codes that same callback is called at once with an empty string instead.
 */
package com.pelritec.utils2;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.pelritec.utils.interfaces.IPelriTecApplication;

public final class PelriTecAppInitializer implements IPelriTecApplication {

    /**
     * Stays empty until the callback delivers a value, and can be set back to an empty string by
     * the result-code branches below.
     */
    public String oaid = "";

    public static final class InstanceHolder {
        public static final PelriTecAppInitializer INSTANCE = new PelriTecAppInitializer();
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application application) {
        OaidListener listener = new OaidListener(new OaidListener.OaidCallback() {
            @Override
            public void onOaidObtained(String oaid) {
                setOaid(oaid);
            }
        });

        // on the listed init failure codes an empty oaid is reported
        int result = MdidSdkHelper.InitSdk(application.getApplicationContext(), true, listener);
        if (result == 1008612) {
            // Calls the wrapped callback directly, bypassing OnSupport, so no IdSupplier is
            // involved in these empty reports.
            listener.callback.onOaidObtained("");
        } else if (result == 1008613) {
            listener.callback.onOaidObtained("");
        } else if (result == 1008611) {
            listener.callback.onOaidObtained("");
        } else if (result == 1008614) {
            // nothing to report here
        } else if (result == 1008615) {
            listener.callback.onOaidObtained("");
        }
    }

    private void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
