/*
 * Non-cancelable loading dialog shown while an app's APK is copied for upload.
 */
package com.pelritec.cloud2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.cloud.R;

public final class LoadingDialogFragment extends CloudDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view the superclass returns is discarded; only the loading layout is shown.
        super.onCreateView(inflater, container, savedInstanceState);
        // The third argument, false, inflates without attaching, so the parent container does not
        // get the view twice.
        return inflater.inflate(R.layout.cx_fragment_loading, container, false);
    }

    @Override
    protected void configureDialog() {
    }
}
