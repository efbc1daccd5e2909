/*
 * Lists reversed MP4 videos stored in a folder under the public Movies directory, newest first,
 * and opens a tapped one in VideoPlayerActivity. onCreate builds the list once through
 * getSavedVideos, which turns each matching file into a Video carrying preformatted date and size
 * strings, and hands that list to VideoAdapter. An empty list hides the RecyclerView and shows the
 * empty-state text instead.
 */
package com.melnenix.reverse_video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SavedVideosActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_videos);

        recyclerView = findViewById(R.id.recyclerView);
        emptyTextView = findViewById(R.id.emptyTextView);
        TextView backText = findViewById(R.id.backText);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<Video> savedVideos = getSavedVideos();
        // The absolute path goes under the "video_path" key, which VideoPlayerActivity reads;
        // changing the key on only one side stops playback from starting.
        videoAdapter = new VideoAdapter(savedVideos, video -> {
            Intent intent = new Intent(SavedVideosActivity.this, VideoPlayerActivity.class);
            intent.putExtra("video_path", video.getFile().getAbsolutePath());
            startActivity(intent);
        });

        recyclerView.setAdapter(videoAdapter);

        // Visibility is decided once, from the list built above.
        if (savedVideos.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        backText.setOnClickListener(v -> finish()); // Finish activity when the back text is tapped
    }

    private List<Video> getSavedVideos() {
        List<Video> videos = new ArrayList<>();
        // Files only appear here if they are written to this same MainActivity.OUTPUT_DIR folder
        // inside the public Movies directory.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                MainActivity.OUTPUT_DIR);

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs(); // Ensure the directory exists
        }

        // Only names that start with "ReversedVideo_" and end with ".mp4" are kept. listFiles
        // returns null when the folder cannot be read, and then the list stays empty.
        File[] files = mediaStorageDir.listFiles((dir, name) -> name.startsWith("ReversedVideo_") && name.endsWith(".mp4"));
        if (files != null) {
            // Comparing f2 to f1 gives descending order: times of 2000 and 1000 sort as 2000, then
            // 1000.
            Arrays.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified())); // Sort by newest first

            for (File file : files) {
                String fileName = file.getName();
                // The timestamp uses the device's default locale and time zone.
                String dateModified = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(file.lastModified()));
                String fileSize = formatFileSize(file.length());

                videos.add(new Video(file, fileName, dateModified, fileSize));
            }
        }
        return videos;
    }

    /**
     * Uses 1024-based units with two decimals. For example, 1023 gives "1023 B", 1536 gives "1.50
     * KB" and 1048576 gives "1.00 MB". String.format uses the default locale, so the decimal
     * separator may be a comma.
     */
    private String formatFileSize(long sizeInBytes) {
        if (sizeInBytes < 1024) {
            return sizeInBytes + " B";
        } else if (sizeInBytes < 1024 * 1024) {
            return String.format("%.2f KB", sizeInBytes / 1024.0);
        } else if (sizeInBytes < 1024 * 1024 * 1024) {
            return String.format("%.2f MB", sizeInBytes / (1024.0 * 1024.0));
        } else {
            return String.format("%.2f GB", sizeInBytes / (1024.0 * 1024.0 * 1024.0));
        }
    }
}
