/*
 * Dialog that shows one app's icon and name and, on upload, copies the app's APK and asks the
 * cloud SDK to upload it. The upload button shows a LoadingDialogFragment and calls
 * AppInstallViewModel.installApk. When the view model posts the package-to-path map, uploadApps
 * closes the loading dialog, requests an INSTALL upload, shows a toast, dismisses this dialog and
 * notifies the UploadCallback. Cancel only dismisses.
 */
package com.pelritec.cloud2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pelritec.cloud.R;
import com.sq.sdk.cloudgame.CloudSdk;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class AppInstallDialogFragment extends CloudDialogFragment {
    /**
     * Set only through the constructor; when null, the icon and name are left unfilled.
     */
    private final AppInfo appInfo;
    private UploadCallback callback;

    private AppInstallViewModel viewModel;
    private ImageView iconView;
    private Button cancelButton;
    private Button uploadButton;
    private TextView detailText;
    /**
     * Replaced on each upload click and cleared in onDestroy.
     */
    private WeakReference<LoadingDialogFragment> loadingDialogRef;

    public interface UploadCallback {
        void onSuccess();
    }

    public AppInstallDialogFragment(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Used by the fragment manager when it restores the dialog, which then closes in onCreate.
     */
    public AppInstallDialogFragment() {
        this(null);
    }

    private void bindViews() {
        if (appInfo != null) {
            iconView.setImageDrawable(appInfo.getAppIcon());
            detailText.setText(appInfo.getAppName());
        }
        cancelButton.setOnClickListener(this::onCancelClick);
        uploadButton.setOnClickListener(this::onUploadClick);
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app and callback are not saved, so a restored dialog has nothing to upload.
        if (savedInstanceState != null) {
            dismiss();
        }
        // 设置无边框样式
        setStyle(STYLE_NO_FRAME, R.style.style_noWindowFrame);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass call applies the cancel flags and window setup; its returned view is
        // discarded in favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.cx_fragment_app_dialgo, container, false);
        viewModel = new ViewModelProvider(this).get(AppInstallViewModel.class);
        // The view is the lifecycle owner, so the observer goes when this dialog's view does.
        viewModel.getInstallResult().observe(getViewLifecycleOwner(), this::uploadApps);
        iconView = view.findViewById(R.id.iv_app_cion);
        detailText = view.findViewById(R.id.tv_app_detail);
        cancelButton = view.findViewById(R.id.bt_cancel);
        uploadButton = view.findViewById(R.id.bt_upload);

        // Runs after every findViewById, since bindViews uses those views.
        bindViews();
        return view;
    }

    @Override
    public void onDestroy() {
        if (null != loadingDialogRef) {
            loadingDialogRef.clear();
        }
        super.onDestroy();
    }

    private void uploadApps(Map<String, String> apkPaths) {
        // Dismisses the loading dialog only when a reference exists and the dialog is visible.
        if (null!=loadingDialogRef&&loadingDialogRef.get().isVisible()){
            loadingDialogRef.get().dismiss();
        }
        // apkPaths is the one-entry map of package name to stored APK path.
        CloudSdk.getInstance().requestUploadApps("INSTALL", apkPaths);
        Toast.makeText(requireActivity().getApplicationContext(), "正在上传，请在云机中查看上传进度", Toast.LENGTH_LONG).show();
        dismiss();
        // callback must be set through setCallback before a result arrives.
        callback.onSuccess();
    }

    private void onUploadClick(View view) {
        // The loading dialog is shown before the copy starts; the posted copy result later
        // dismisses it.
        loadingDialogRef = new WeakReference<>(new LoadingDialogFragment());
        loadingDialogRef.get().show(requireActivity().getSupportFragmentManager(), "loadingDialog");
        assert appInfo != null;
        viewModel.installApk(requireActivity().getApplicationContext(),appInfo);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Adds nothing beyond the base class setup.
     */
    @Override
    public final void configureDialog() {
    }
}
