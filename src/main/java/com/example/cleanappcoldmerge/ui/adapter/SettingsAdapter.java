/*
 * Inflates the caller's item layout for every row and binds one SettingsBean to it. The list is
 * held by reference, so a caller that changes it must notify the adapter. Clicks are set once per
 * created row and turned into the bean at the row's current position, which is passed to
 * ItemClickListener.
 */
package com.example.cleanappcoldmerge.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.ui.bean.SettingsBean;

import java.util.List;

/**
 * Settings rows: each bean's icon and title (a string resource). The item layout must hold an
 * ImageView iv_setting_icon and a TextView tv_setting_title.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    private final Context context;
    private final int itemLayoutId;
    private final List<SettingsBean> data;
    /**
     * Read at tap time, so it may be set after the adapter is attached, as long as that happens
     * before a row is tapped.
     */
    private ItemClickListener<SettingsBean> itemClickListener;

    public SettingsAdapter(Context context, int itemLayoutId, List<SettingsBean> data) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.data = data;
    }

    public void setItemClickListener(ItemClickListener<SettingsBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the holder may be rebound; NO_POSITION,
                // during a pending layout change, drops the tap.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position, data.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SettingsBean bean = data.get(position);
        // imageRes is a drawable resource id.
        holder.icon.setImageResource(bean.imageRes);
        holder.title.setText(bean.titleStr);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up both views once per holder, so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_setting_icon);
            title = itemView.findViewById(R.id.tv_setting_title);
        }
    }
}
