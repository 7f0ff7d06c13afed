/*
 * Base dialog fragment that prepares its dialog before the view is created. It makes the dialog
 * non-cancelable, both by back press and by touching outside, removes the title bar and gives the
 * window a transparent background. Subclasses supply configureDialog, which runs twice during this
 * setup, and cannot override show.
 */
package com.pelritec.cloud2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class CloudDialogFragment extends AppCompatDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs only when a dialog exists, so a fragment used without a dialog skips all window
            // setup.
            configureDialog();
            dialog.setCancelable(false);
            configureDialog();
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                // A fully transparent color, so only the inflated layout's own background is
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Hook called while the dialog exists, once before each of the cancel flags is set.
     */
    protected abstract void configureDialog();

    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }
}
