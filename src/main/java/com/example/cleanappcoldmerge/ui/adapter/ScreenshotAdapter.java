/*
 * Holds the caller's list of screenshot paths directly: addAndNotify and the delete icon change
 * that same list, and every cell count and view type is derived from its size. Positions below the
 * path count are thumbnails, and the next one is the add cell. The listener is told of taps on the
 * add cell and of each removal.
 */
package com.example.cleanappcoldmerge.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.example.cleanappcoldmerge.R;

import java.io.File;
import java.util.List;

/**
 * Feedback screenshots: a thumbnail with a delete icon for each path, followed by an "add" cell
 * while fewer than MAX_COUNT are shown.
 */
public class ScreenshotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Once the list reaches this count, getItemCount stops adding the add cell.
     */
    private static final int MAX_COUNT = 3;
    private static final int TYPE_SCREENSHOT = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final List<String> paths;
    private ScreenshotListener screenshotListener;

    public ScreenshotAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setScreenshotListener(ScreenshotListener screenshotListener) {
        this.screenshotListener = screenshotListener;
    }

    /**
     * Does not check MAX_COUNT; getScreenshotSize lets a caller check before adding.
     */
    public void addAndNotify(String path) {
        paths.add(path);
        notifyDataSetChanged();
    }

    public int getScreenshotSize() {
        return paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell, when present, is always the last position, index paths.size().
        return position < paths.size() ? TYPE_SCREENSHOT : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // Worked cases: 0 paths give 1 cell (add only), 2 paths give 3 cells with add last, and 3
        // paths give 3 cells with no add cell.
        return paths.size() < MAX_COUNT ? paths.size() + 1 : paths.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ADD) {
            View view = inflater.inflate(R.layout.item_screenshot_add, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenshotListener.onScreenshotAdd();
                }
            });
            // The add cell needs no fields, so an empty anonymous holder is enough.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        final ScreenshotHolder holder = new ScreenshotHolder(inflater.inflate(R.layout.item_screenshot, parent, false));
        // The listener is set once per created holder and reads the position at tap time, because
        // the holder is later rebound to other rows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A second tap before the list is laid out again has no position.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The path is removed before the listener is told, so the listener gets it while
                // the list already lacks it. notifyDataSetChanged also brings back the add cell
                // when the count drops below 3.
                String path = paths.remove(position);
                notifyDataSetChanged();
                screenshotListener.onScreenshotDelete(path);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add cell has nothing to bind.
        if (holder instanceof ScreenshotHolder) {
            File file = new File(paths.get(position));
            // A later copy may reuse a deleted one's name, so the file time keeps thumbnails apart.
            Glide.with(context).load(file).signature(new ObjectKey(file.lastModified())).centerCrop()
                    .into(((ScreenshotHolder) holder).image);
        }
    }

    static class ScreenshotHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ScreenshotHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_screenshot);
            delete = itemView.findViewById(R.id.iv_screenshot_delete);
        }
    }

    public interface ScreenshotListener {
        void onScreenshotAdd();

        void onScreenshotDelete(String path);
    }
}
