/*
 * Keeps its own list, which setItems fills with a full copy of what it is given, so a caller may
 * clear or reuse its list afterwards. Every set redraws all rows. Each row shows the folder's name
 * and relative path from its clean-path row, plus the byte total formatted by UnitUtils.
 */
package com.example.cleanappcoldmerge.ui.clear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.com.agg.next.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of found junk: name and folder of each known path with the size of its files.
 */
public class JunkListAdapter extends RecyclerView.Adapter<JunkListAdapter.Holder> {
    private final List<JunkScanner.Item> items = new ArrayList<>();

    public void setItems(List<JunkScanner.Item> newItems) {
        items.clear();
        // The list is cleared first, so passing an empty list empties the rows.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_junk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        JunkScanner.Item item = items.get(position);
        holder.name.setText(item.path.getGarbageName());
        // The folder path is shown as stored, relative to external storage.
        holder.path.setText(item.path.getFilePath());
        holder.size.setText(UnitUtils.formatSize(item.size));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the three text views once per holder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView path;
        final TextView size;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.clean_item_name);
            path = itemView.findViewById(R.id.clean_item_path);
            size = itemView.findViewById(R.id.clean_item_size);
        }
    }
}
