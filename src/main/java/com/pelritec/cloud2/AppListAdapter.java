/*
 * Shows a list of AppInfo entries in a RecyclerView, each row inflated from one layout that holds
 * an icon and a name. The raw Adapter overrides only cast the holder and pass it to the typed bind
 * method. That method fills the row and sets a click handler, which forwards the item and its
 * position to the optional listener given to setOnItemClickListener.
 */
package com.pelritec.cloud2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.cloud.R;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Held by reference as passed in; a null list yields zero rows instead of failing in
     * getItemCount.
     */
    private final List<AppInfo> items;
    private OnItemClickListener<AppInfo> listener;

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        public AppViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.appImage);
            this.name = view.findViewById(R.id.appName);
        }
    }

    public AppListAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
    }

    public final void setOnItemClickListener(OnItemClickListener<AppInfo> listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder instances.
        onBindViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the layout's root element are not
        // applied by the RecyclerView.
        View view = View.inflate(this.context, R.layout.cx_activity_app_list_style, null);
        return new AppViewHolder(view);
    }

    public final void onBindViewHolder(AppViewHolder holder, int position) {
        AppInfo appInfo = items.get(position);
        holder.icon.setImageDrawable(appInfo.getAppIcon());
        holder.name.setText(appInfo.getAppName());
        // Each bind replaces the handler on the recycled row, so a click reports the item and
        // position of the latest bind, not of an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchItemClick(appInfo, position, view);
            }
        });
    }

    private void dispatchItemClick(AppInfo appInfo, int position, View view) {
        // Clicks that happen before a listener is set are dropped.
        if (this.listener != null) {
            this.listener.onItemClick(appInfo, position);
        }
    }
}
