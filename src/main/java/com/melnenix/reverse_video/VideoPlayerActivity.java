/*
 * Plays a single video whose path arrives in the "video_path" extra, starting playback
 * automatically, and releases the player when the activity is destroyed.
 */
package com.melnenix.reverse_video;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayerActivity extends AppCompatActivity {
    private SimpleExoPlayer player;
    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        playerView = findViewById(R.id.player_view);

        // Get video path from intent
        String videoPath = getIntent().getStringExtra("video_path");
        // Without a path the activity closes before a player is created.
        if (videoPath == null) {
            finish();
            return;
        }

        // Initialize player
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        // Set media source
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoPath));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the early-finish case, where no player was ever built.
        if (player != null) {
            player.release();
        }
    }
}
