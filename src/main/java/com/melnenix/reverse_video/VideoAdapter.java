/*
 * Binds a list of Video entries to rows of the video_item layout, showing their name, date and
 * size strings and a thumbnail taken from the file's first frame. Row taps are reported to the
 * listener supplied at construction. The adapter keeps the list reference it was given, so the
 * caller must notify it of any later changes.
 */
package com.melnenix.reverse_video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Receives the Video of the tapped row.
     */
    public interface OnVideoClickListener {
        void onVideoClick(Video video);
    }

    private final List<Video> videoList;
    private final OnVideoClickListener listener;

    public VideoAdapter(List<Video> videoList, OnVideoClickListener listener) {
        this.videoList = videoList;
        this.listener = listener;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImageView;
        TextView fileNameTextView;
        TextView fileDateTextView;
        TextView fileSizeTextView;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnailImageView = itemView.findViewById(R.id.thumbnailImageView);
            fileNameTextView = itemView.findViewById(R.id.fileNameTextView);
            fileDateTextView = itemView.findViewById(R.id.fileDateTextView);
            fileSizeTextView = itemView.findViewById(R.id.fileSizeTextView);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video = videoList.get(position);
        holder.fileNameTextView.setText(video.getFileName());
        holder.fileDateTextView.setText(video.getFileDate());
        holder.fileSizeTextView.setText(video.getFileSize());

        // Generate video thumbnail
        Bitmap thumbnail = getVideoThumbnail(video.getFile().getAbsolutePath());
        if (thumbnail != null) {
            holder.thumbnailImageView.setImageBitmap(thumbnail);
        } else {
            holder.thumbnailImageView.setImageResource(android.R.drawable.ic_menu_gallery); // Fallback icon
        }

        // The listener is set again on every bind, so a recycled view reports its current Video
        // rather than an earlier one.
        holder.itemView.setOnClickListener(v -> listener.onVideoClick(video));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Reads the frame closest to time 0 (OPTION_CLOSEST, not only a sync frame). Any exception is
     * printed and null is returned. The retriever is released in finally even after a failure, and
     * errors from release are printed so the bitmap is still returned.
     */
    private Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Get frame at the 0th second
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
