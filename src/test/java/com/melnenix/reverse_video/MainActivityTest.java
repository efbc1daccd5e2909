/*
 * Robolectric tests work MainActivity through its views and callbacks. They cover the permission
 * request and picker result that load a video into the player, a full reverse of a generated clip
 * whose saved output is checked for picture and sound, and the messages shown when reversing
 * cannot start or fails. The machine's ffmpeg program builds the input clip and decodes the saved
 * file. Long work is awaited by polling with sleeps for up to about 60 seconds, and the main
 * looper is idled only where callbacks must run.
 */
package com.melnenix.reverse_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance per method, so each test starts from a fresh activity that
     * is already created, started and resumed.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void pickAsksForReadMediaVideoThenShowsThePickedVideo() throws Exception {
        activity.findViewById(R.id.cardPickVideo).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, asked[0]);
        // Robolectric records the permission request as a started activity for result; taking it
        // off here leaves the picker as the next one.
        shadowOf(activity).getNextStartedActivityForResult(); // the permission dialog

        // Answered by calling the callback directly, as no dialog exists to reply; a denial must
        // toast and start no picker.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permissions_denied_video_picker), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.permissions_granted), ShadowToast.getTextOfLatestToast());
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", text(R.id.originalFileSize));

        File video = folder.newFile("picked.mp4");
        // 1536 zero bytes are 1536 / 1024 = 1.5 KB, which the size text shows as 1.50 KB.
        Files.write(video.toPath(), new byte[1536]);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(activity.getString(R.string.original_size) + "1.50 KB", text(R.id.originalFileSize));
        assertEquals(Uri.fromFile(video), player().getCurrentMediaItem().localConfiguration.uri);
        assertTrue(activity.findViewById(R.id.btnChangeColor).isEnabled());
    }

    @Test
    public void reverseSavesThePictureAndSoundPlayedBackwardsThenOpensSavedVideos() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Red with silence for 0.5 s, then blue with a tone.
        File input = new File(folder.getRoot(), "input.mp4");
        // At 10 frames per second for 1 s there are 10 frames, 5 red then 5 blue, and the 440 Hz
        // sine runs at full scale, so a reversed file must open blue and loud.
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x64:r=10:d=1,drawbox=c=blue:t=fill:enable='gte(t,0.5)'",
                "-f", "lavfi", "-i", "aevalsrc='if(gte(t,0.5),sin(2*PI*440*t),0)':d=1",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", input.getPath());

        // Picked from a gallery: the copy out of it is read off the UI thread.
        byte[] bytes = Files.readAllBytes(input.toPath());
        Uri picked = Uri.parse("content://gallery/input.mp4");
        List<Boolean> readOnMainThread = new ArrayList<>();
        // Serves the picked content Uri from memory and records, for each read, whether it ran on
        // the main looper's thread.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            readOnMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            return new ByteArrayInputStream(bytes);
        });
        pick(picked);
        activity.findViewById(R.id.btnChangeColor).performClick();
        // The copies and FFmpeg run off the UI thread: the video is saved while the main looper stands still.
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ReversedVideos");
        // Counts only files with content, so a file that has been created but not yet written does
        // not end the wait.
        FilenameFilter written = (dir, name) -> new File(dir, name).length() > 0;
        FilenameFilter tempInput = (dir, name) -> name.startsWith("video_");
        // Polls up to 600 times 100 ms; list is null until the output folder exists, and the loop
        // also waits for the temporary video_ copies in the cache to be removed.
        for (int i = 0; i < 600 && (out.list(written) == null || out.list(written).length == 0
                || activity.getCacheDir().list(tempInput).length > 0); i++) Thread.sleep(100);
        // Only the latest read, made after the reverse click, is checked.
        assertFalse(readOnMainThread.get(readOnMainThread.size() - 1));
        assertEquals(0, activity.getCacheDir().list(tempInput).length);
        waitForStatus();

        // Matches names such as ReversedVideo_20260101_000000.mp4: eight digits, an underscore and
        // six digits, then anything before .mp4.
        File[] saved = out.listFiles((dir, name) -> name.matches("ReversedVideo_\\d{8}_\\d{6}.*\\.mp4"));
        assertEquals(1, saved.length);
        // The size is bytes / 1024 to two places, so a 51200 byte file reads 50.00 KB.
        assertEquals(activity.getString(R.string.reversed_video_saved_successfully_size)
                + String.format("%.2f KB", saved[0].length() / 1024.0), text(R.id.statusText));
        // A finished reverse disables the button until another video is picked, as the last lines
        // check.
        assertFalse(activity.findViewById(R.id.btnChangeColor).isEnabled());
        // Scales the first frame to a single pixel and emits it as three bytes, red, green, blue;
        // & 0xff turns each signed byte into 0 to 255.
        byte[] firstPixel = ffmpeg("-i", saved[0].getPath(), "-frames:v", "1", "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        assertTrue("starts blue", (firstPixel[2] & 0xff) > 200 && (firstPixel[0] & 0xff) < 50);
        // Decodes the first 0.3 s, inside the half that should hold the tone, as mono signed
        // 16-bit little-endian samples.
        byte[] sound = ffmpeg("-i", saved[0].getPath(), "-t", "0.3", "-ac", "1", "-f", "s16le", "-");
        int loudest = 0;
        // Each sample is the masked low byte plus the high byte shifted with its sign; bytes 0x10,
        // 0x27 give 0x2710 = 10000.
        for (int i = 0; i + 1 < sound.length; i += 2) loudest = Math.max(loudest, Math.abs((short) ((sound[i] & 0xff) | (sound[i + 1] << 8))));
        assertTrue("starts with the tone", loudest > 10000);

        // The interstitial is shown and dismissed, then the saved videos open, listing the new one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent savedVideos = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedVideosActivity.class.getName(), savedVideos.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(SavedVideosActivity.class, savedVideos).setup().get().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        pick(picked);
        assertTrue(activity.findViewById(R.id.btnChangeColor).isEnabled());
    }

    @Test
    public void reverseReportsWhatKeepsItFromRunning() throws Exception {
        activity.findViewById(R.id.btnChangeColor).performClick();
        assertEquals(activity.getString(R.string.no_video_selected), ShadowToast.getTextOfLatestToast());

        pick(Uri.fromFile(new File(folder.getRoot(), "missing.mp4")));
        activity.findViewById(R.id.btnChangeColor).performClick();
        waitForStatus();
        assertEquals(activity.getString(R.string.error_could_not_access_video_file), text(R.id.statusText));

        File notAVideo = folder.newFile("notes.mp4");
        Files.writeString(notAVideo.toPath(), "not a video");
        pick(Uri.fromFile(notAVideo));
        activity.findViewById(R.id.btnChangeColor).performClick();
        // A second click while the first job runs must only toast, never start another run.
        activity.findViewById(R.id.btnChangeColor).performClick();
        assertEquals(activity.getString(R.string.processing), ShadowToast.getTextOfLatestToast());
        waitForStatus();
        // ffmpeg cannot read the text file; the failure is reported and the button stays enabled
        // for another try.
        assertEquals("Failed: Unknown error", text(R.id.statusText));
        assertTrue(activity.findViewById(R.id.btnChangeColor).isEnabled());
    }

    private void pick(Uri video) {
        // Granting first makes the click open the picker at once, so the next started activity for
        // result is the picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        activity.findViewById(R.id.cardPickVideo).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(video));
    }

    /** Runs the main looper while the FFmpeg job works, until it has set its outcome. */
    private void waitForStatus() throws InterruptedException {
        String reversing = activity.getString(R.string.reversing_video);
        // Each round sleeps 100 ms for the worker thread and advances the looper 100 ms for posted
        // callbacks; after 600 rounds it returns and leaves any failure to the assertion that
        // follows.
        for (int i = 0; i < 600 && text(R.id.statusText).equals(reversing); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Player player() {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    private static byte[] ffmpeg(String... arguments) throws Exception {
        // Prepends -v error so ffmpeg prints only errors, which go to the test's own error stream.
        String[] command = new String[arguments.length + 3];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        System.arraycopy(arguments, 0, command, 3, arguments.length);
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stdin is closed and all of stdout is read before waiting, so ffmpeg never stalls on
        // input or a full pipe; exit code 0 is then required.
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }
}
