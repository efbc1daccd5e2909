/*
 * Robolectric tests for the saved videos screen, which lists the ReversedVideos folder under the
 * public Movies directory. Files are written there with chosen sizes and modification times before
 * the activity is built, since it reads the folder during setup. The tests check the order and
 * text of the rows, that a tapped row opens the player with the file's path, that the player
 * closes itself without a path, and the empty state with its back control.
 */
package com.melnenix.reverse_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosActivityTest {
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ReversedVideos");

    @Test
    public void listsReversedVideosNewestFirstWithNameDateAndSize() throws Exception {
        // Times are milliseconds since the epoch, and each later file is newer; the third file has
        // the wrong prefix and the fourth the wrong extension, so neither is listed.
        save("ReversedVideo_20260101_000000.mp4", 100, 1_000_000_000_000L);
        File newest = save("ReversedVideo_20260102_000000.mp4", 2048, 1_100_000_000_000L);
        save("Other_20260103_000000.mp4", 10, 1_200_000_000_000L);
        save("ReversedVideo_20260104_000000.txt", 10, 1_300_000_000_000L);

        SavedVideosActivity activity = Robolectric.buildActivity(SavedVideosActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("ReversedVideo_20260102_000000.mp4", rowText(list, 0, R.id.fileNameTextView));
        // Formatted with the default locale and time zone, as the row is expected to be.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(newest.lastModified())),
                rowText(list, 0, R.id.fileDateTextView));
        // 2048 / 1024 gives 2.00 KB; the 100 byte file, under 1 KB, stays as 100 B below.
        assertEquals("2.00 KB", rowText(list, 0, R.id.fileSizeTextView));
        assertEquals("ReversedVideo_20260101_000000.mp4", rowText(list, 1, R.id.fileNameTextView));
        assertEquals("100 B", rowText(list, 1, R.id.fileSizeTextView));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }

    @Test
    public void tappedRowPlaysInVideoPlayerActivity() throws Exception {
        File video = save("ReversedVideo_20260101_000000.mp4", 100, 1_000_000_000_000L);
        SavedVideosActivity activity = Robolectric.buildActivity(SavedVideosActivity.class).setup().get();
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        // The row passes the file's absolute path as the video_path extra.
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video_path"));
        VideoPlayerActivity playerActivity = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        Player player = ((PlayerView) playerActivity.findViewById(R.id.player_view)).getPlayer();
        // Uri.parse of a bare path gives a Uri without a scheme, matching what the player is
        // handed.
        assertEquals(Uri.parse(video.getAbsolutePath()), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.getPlayWhenReady());

        // Started without video_path, the player activity finishes at once.
        assertTrue(Robolectric.buildActivity(VideoPlayerActivity.class).setup().get().isFinishing());
    }

    @Test
    public void emptyFolderShowsTheEmptyTextAndBackCloses() {
        SavedVideosActivity activity = Robolectric.buildActivity(SavedVideosActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());

        activity.findViewById(R.id.backText).performClick();
        assertTrue(activity.isFinishing());
    }

    private File save(String name, int size, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        // setLastModified can return false, and the order and the date text depend on it, so it is
        // asserted.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
