/*
 * Shows the app list from the view model in a four-column grid, but only after the user agrees in
 * a dialog that cannot be cancelled; refusing closes the screen. On agreement the views are looked
 * up and the list LiveData is observed, then loading is started. Each emitted list replaces the
 * adapter and hides the progress bar. Tapping a tile opens an install dialog fragment whose
 * callback closes this activity.
 */
package com.pelritec.cloud.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.cloud.R;
import com.pelritec.cloud2.AppInfo;
import com.pelritec.cloud2.AppInstallDialogFragment;
import com.pelritec.cloud2.AppListAdapter;
import com.pelritec.cloud2.AppListViewModel;
import com.pelritec.cloud2.GridSpacingDecoration;

import java.util.List;

public final class PelriTecAppActivity extends AppCompatActivity {
    private RecyclerView appList;
    private Button backButton;
    private ProgressBar progressBar;
    private AppListViewModel appViewModel;

    /** Called when the user allows reading the installed apps. */
    private void onAgreed(DialogInterface dialogInterface, int selection) {
        // The views are looked up only here, so appList, backButton and progressBar stay null
        // until the user agrees. setupList() must not run earlier.
        dialogInterface.dismiss();
        appList = findViewById(R.id.rv_appList);
        backButton = findViewById(R.id.bt_up_back);
        progressBar = findViewById(R.id.progressBar);
        setupList();
    }

    /** Called when the user refuses to let the installed apps be read. */
    private void onRefused(DialogInterface dialogInterface, int selection) {
        dialogInterface.dismiss();
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx_activity_app_layout);
        appViewModel = new ViewModelProvider(this).get(AppListViewModel.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("获取应用提示");
        // Back and outside taps cannot dismiss the dialog, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        builder.setMessage("上传到云机需要获取本地已安装的应用，是否允许？");
        builder.setPositiveButton(
                "同意", (dialog, which) -> onAgreed(dialog, which));
        builder.setNegativeButton(
                "退出", (dialog, which) -> onRefused(dialog, which));
        builder.create().show();
    }

    // Configure the RecyclerView, start loading the apps and wire the back button.
    private void setupList() {
        appList.addItemDecoration(new GridSpacingDecoration());
        appList.setLayoutManager(new GridLayoutManager(this, /* spanCount= */ 4));
        // Observed with this activity as lifecycle owner, so showApps stops receiving lists once
        // the activity is destroyed.
        appViewModel.getAppList().observe(this, this::showApps);

        appViewModel.loadInstalledApps(getApplicationContext());
        backButton.setOnClickListener(this::onBackClicked);
    }

    /** Called when the list of apps to display is known. */
    private void showApps(List<AppInfo> apps) {
        // A new adapter is built for every emitted list instead of updating the old one.
        AppListAdapter adapter = new AppListAdapter(this, apps);
        adapter.setOnItemClickListener(this::onAppSelected);
        appList.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    /** Called when an App tile is clicked. */
    private void onAppSelected(AppInfo appInfo, int position) {
        AppInstallDialogFragment dialogFragment = new AppInstallDialogFragment(appInfo);

        // Closes this activity when the dialog fragment invokes its callback.
        dialogFragment.setCallback(this::finish);
        dialogFragment.show(getSupportFragmentManager(), "pelriTecShowDialogFragment");
    }

    private void onBackClicked(View v) {
        finish();
    }

}
