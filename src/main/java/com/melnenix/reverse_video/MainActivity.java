/*
 * Lets the user pick a video, shows its size, first frame and a paused player, then reverses its
 * picture and sound with FFmpeg and publishes the result as a new MediaStore video. Picking runs
 * through a version-dependent permission check and the system picker, and onActivityResult stores
 * the chosen URI in selectedVideoUri. A reverse job runs on the single executor thread: it copies
 * the source into the cache directory, creates a pending MediaStore entry, has FFmpeg write a temp
 * file, then copies that file into the entry and publishes it. The isProcessing flag is shared by
 * the main and executor threads; it blocks a second job and stops the progress poller, which runs
 * on the main looper and estimates progress from the growing output size.
 */
package com.melnenix.reverse_video;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.melnenix.reverse_video.utils.InterstitialAdUtil;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {
    /**
     * Subfolder name under the shared Movies directory; createOutputUri uses it as part of
     * RELATIVE_PATH from Q up and as a real directory below Q.
     */
    public static final String OUTPUT_DIR = "ReversedVideos";
    /**
     * Serves as both the permission request code and the picker's activity request code, so
     * onRequestPermissionsResult and onActivityResult each match on it.
     */
    private static final int PICK_VIDEO_REQUEST = 1;
    /**
     * The video the player and the reverse button work on; the picker sets it and, after a
     * successful save, it is replaced by the new MediaStore entry URI.
     */
    private Uri selectedVideoUri;
    private LinearLayout cardPickVideo, btnReverseVideo;
    private LinearLayout btnViewSavedVideos;
    private TextView selectedVideoPath, originalFileSize, statusText, progressText;
    private Spinner filterSpinner;
    private ImageView selectedVideoThumbnail;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private LottieAnimationView progressBar;
    /**
     * A single thread, so reverse jobs submitted to it run one after another; FFmpeg runs
     * synchronously on it, which keeps the main thread free.
     */
    private ExecutorService executorService;
    /**
     * Bound to the main looper, so runnables posted here, including the progress poller, may touch
     * views directly.
     */
    private Handler handler;
    private int permissionDenialCount = 0;
    /**
     * Volatile because the executor thread clears it at the end of a job while the main thread
     * reads it in the poller and the click handlers; once it is false, the poller stops
     * rescheduling itself.
     */
    private volatile boolean isProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        cardPickVideo = findViewById(R.id.cardPickVideo);
        btnReverseVideo = findViewById(R.id.btnChangeColor);
        btnViewSavedVideos = findViewById(R.id.btnViewCompressed);
        selectedVideoPath = findViewById(R.id.selectedVideoPath);
        originalFileSize = findViewById(R.id.originalFileSize);
        statusText = findViewById(R.id.statusText);
        progressText = findViewById(R.id.progressText);
        filterSpinner         = findViewById(R.id.compressionLevelSpinner);
        selectedVideoThumbnail = findViewById(R.id.selectedVideoThumbnail);
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_round);
        // One player lasts the whole activity lifetime; each later video replaces its media item
        // instead of building a new player, and onDestroy releases it.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        executorService = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
        isProcessing = false;

        progressText.setTextColor(Color.parseColor("#006400"));
        progressText.setTextSize(16);

        // Preload an interstitial
        InterstitialAdUtil.preloadAd(this, getString(R.string.interstitial_id));

        // Picking goes through the permission check first; the picker opens only once the needed
        // permission, if any, is granted.
        cardPickVideo.setOnClickListener(v -> checkPermissionsForVideoPicker());
        btnReverseVideo.setOnClickListener(v -> applyReverseVideo());
        btnViewSavedVideos.setOnClickListener(v -> startActivity(new Intent(this, SavedVideosActivity.class)));
    }

    /**
     * Shows an interstitial after a save action, then navigates.
     */
    private void showInterstitialAfterSave() {
        // maybeShowAd receives the callback; once it calls it, the activity moves to the
        // saved-videos screen.
        InterstitialAdUtil.maybeShowAd(
                this,
                getString(R.string.interstitial_id),
                () -> {
                    // go to Saved Videos
                    startActivity(new Intent(this, SavedVideosActivity.class));
                    Log.d("Save", "Ad finished after save");
                }
        );
    }

    private String getSelectedFilter() {
    switch (filterSpinner.getSelectedItemPosition()) {
        case 2: return "hue=s=0:contrast=1.5";
        case 3: return "colorchannelmixer=.3:.4:.3:0:.3:.4:.3:0:.3:.4:.3";
        case 0:
        case 1:
        default: return "hue=s=0";
    }
}

    private void previewFilteredVideo() {
    if (isProcessing) return;
    isProcessing = true;
    progressText.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    statusText.setText(R.string.preparing_preview);

    String inputPath = createTempInputFile(selectedVideoUri);
    if (inputPath == null) {
        isProcessing = false;
        return;
    }

    try {
        // Create the temp output file locally so we can reference it in the lambda.
        File tempOutputFile = File.createTempFile("preview_", ".mp4", getCacheDir());
        String outputPath = tempOutputFile.getAbsolutePath();

        String filter = getSelectedFilter();
        String cmd = "-y -i \"" + inputPath + "\" " +
                "-vf \"" + filter + ",format=yuv420p\" " +
                "-c:v libx264 -preset ultrafast -c:a copy " +
                "\"" + outputPath + "\"";

        long inputSize = new File(inputPath).length();

        // Estimate progress from the output size relative to the input size
        handler.post(new Runnable() {
            boolean finalizedDisplayed = false;

            @Override
            public void run() {
                if (!isProcessing) return;

                long currentSize  = tempOutputFile.length();
                float fraction    = (float) currentSize / inputSize;
                int   percent     = (int)(fraction * 100);

                if (percent >= 100) {
                    if (!finalizedDisplayed) {
                        progressText.setText(R.string.finalizing_preview);
                        finalizedDisplayed = true;
                    }
                } else {
                    progressText.setText(getString(R.string.rendering) + percent + "%");
                }
                handler.postDelayed(this, 500);
            }
        });

        executorService.execute(() -> {
            FFmpegKit.executeAsync(cmd, session -> {
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    statusText.setText("");
                    isProcessing = false;
                    if (ReturnCode.isSuccess(session.getReturnCode())) {
                        selectedVideoUri = Uri.fromFile(tempOutputFile);
                        playVideo(selectedVideoUri);
                    } else {
                        Toast.makeText(this, getString(R.string.preview_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });

    } catch (Exception e) {
        e.printStackTrace();
        isProcessing = false;
    }
}

    /**
     * Dims and disables every input that could start a second job or replace the source while
     * FFmpeg runs; passing false restores full opacity and enables them again.
     */
    private void setProcessingState(boolean processing) {
        setViewEnabledWithAlpha(btnReverseVideo, !processing);
        setViewEnabledWithAlpha(btnViewSavedVideos, !processing);
        setViewEnabledWithAlpha(cardPickVideo, !processing);
        filterSpinner.setEnabled(!processing);
        filterSpinner.setAlpha(processing ? 0.5f : 1f);
    }

    /**
     * Alpha 0.5 is the visual cue for disabled and 1 for enabled, so state and look always change
     * together.
     */
    private void setViewEnabledWithAlpha(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so below Q the read permission alone decides
        // whether the picker opens; the write result is not inspected.
        if (requestCode == PICK_VIDEO_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permissions_granted), Toast.LENGTH_SHORT).show();
                openVideoPicker();
            } else {
                Toast.makeText(this, getString(R.string.permissions_denied_video_picker), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void checkPermissionsForVideoPicker() {
        // From TIRAMISU up READ_MEDIA_VIDEO is required; from Q up to TIRAMISU nothing is
        // requested and the picker opens directly; below Q both storage permissions are requested.
        // When a request is made, the picker opens later from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, PICK_VIDEO_REQUEST);
            } else openVideoPicker();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Writing the reversed video's entry below Q needs WRITE_EXTERNAL_STORAGE too.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_VIDEO_REQUEST);
            } else openVideoPicker();
        } else openVideoPicker();
    }

    private void openVideoPicker() {
        // ACTION_PICK with a video MIME type lets the system choose the gallery app; the result
        // comes back in onActivityResult under PICK_VIDEO_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        startActivityForResult(intent, PICK_VIDEO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current selection untouched.
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == RESULT_OK && data != null) {
            selectedVideoUri = data.getData();
            selectedVideoPath.setText("");
            // Re-enables the reverse button, which a successful save left disabled, so the newly
            // picked video can be reversed.
            btnReverseVideo.setEnabled(true);
            displayFileSizeAndThumbnail();
            statusText.setText("");
            playVideo(selectedVideoUri);
        }
    }

    /**
     * Loads the URI into the shared player and stays paused, so the first frame shows without
     * auto-playing; the same path serves picked files and saved results.
     */
    private void playVideo(Uri videoUri) {
        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.pause(); // Start with pause to show the first frame
    }

    /**
     * Any failure while sizing or grabbing the frame falls back to the unknown-size text and the
     * generic gallery icon instead of leaving stale values.
     */
    private void displayFileSizeAndThumbnail() {
        try {
            long fileSize = getFileSizeFromUri(selectedVideoUri);
            originalFileSize.setText(getString(R.string.original_size) + formatFileSize(fileSize));

            Bitmap thumb = getVideoThumbnail(selectedVideoUri);
            if (thumb != null) selectedVideoThumbnail.setImageBitmap(thumb);
            else selectedVideoThumbnail.setImageResource(android.R.drawable.ic_menu_gallery);
        } catch (Exception e) {
            originalFileSize.setText(R.string.original_size_unable_to_calculate);
            selectedVideoThumbnail.setImageResource(android.R.drawable.ic_menu_gallery);
        }
    }

    private long getFileSizeFromUri(Uri uri) {
        try {
            try (ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(uri, "r")) {
                // getStatSize returns -1 when the descriptor is not a plain file, and any failure
                // returns 0, so callers may show "-1 B" or "0 B" rather than an error.
                return fd.getStatSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private Bitmap getVideoThumbnail(Uri videoUri) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, videoUri);
            // Time is given in microseconds, so 0 with OPTION_CLOSEST asks for the frame nearest
            // the very start; null means no frame could be decoded.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    // Released in finally so the native retriever is freed whether decoding
                    // succeeded or threw.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Uses 1024-based units and two decimals: 1536 bytes gives 1536 / 1024.0 = 1.5, shown as "1.50
     * KB", and 5,242,880 bytes gives "5.00 MB". The GB threshold 1024*1024*1024 still fits in an
     * int. String.format uses the default locale, so the decimal separator can be a comma.
     */
    private String formatFileSize(long sizeInBytes) {
        if (sizeInBytes < 1024) return sizeInBytes + " B";
        else if (sizeInBytes < 1024 * 1024) return String.format("%.2f KB", sizeInBytes / 1024.0);
        else if (sizeInBytes < 1024 * 1024 * 1024) return String.format("%.2f MB", sizeInBytes / (1024.0 * 1024.0));
        else return String.format("%.2f GB", sizeInBytes / (1024.0 * 1024.0 * 1024.0));
    }

    /**
     * Copies the content URI into a new file in the cache directory 1 KB at a time and returns its
     * absolute path, or null if creating the temp file, opening the stream or copying fails; the
     * caller treats null as an unreadable source.
     */
    private String createTempInputFile(Uri uri) {
        File tempFile = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            tempFile = File.createTempFile("video_", ".mp4", getCacheDir());
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(tempFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
            // Returning from inside try still runs finally, so both streams are closed before the
            // path reaches the caller.
            return tempFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies on the calling thread, the FFmpeg executor thread, and touches views only through
     * runOnUiThread.
     */
    private void saveTempOutputToMedia(Uri outputUri, File tempOutputFile, File tempInputFile, String successMessage) {
        InputStream input = null;
        OutputStream output = null;
        try {
            // A plain 1 KB copy from the FFmpeg temp file into the MediaStore entry created by
            // createOutputUri.
            input = new FileInputStream(tempOutputFile);
            output = getContentResolver().openOutputStream(outputUri);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            ContentValues values = new ContentValues();
            // Clearing IS_PENDING publishes the finished video. It happens only after the full
            // copy, so no reader sees a partial file. Below Q there is no IS_PENDING column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                getContentResolver().update(outputUri, values, null, null);
            }

            // The temp files are removed only after the copy and the publish both succeeded; an
            // exception before this jumps to the catch, which only reports it.
            tempOutputFile.delete();
            tempInputFile.delete();

            // The size is read back through the content resolver, so it reflects what the
            // MediaStore entry actually holds.
            long newFileSize = getFileSizeFromUri(outputUri);
            runOnUiThread(() -> {
                statusText.setText(getString(R.string.reversed_video_saved_successfully_size) + formatFileSize(newFileSize));
                Toast.makeText(MainActivity.this, successMessage, Toast.LENGTH_SHORT).show();

                // Disabling here keeps the just-saved result from being reversed again until a new
                // pick re-enables the button.
                btnReverseVideo.setEnabled(false);
                // The saved entry becomes the current video, so the player, path text and size now
                // describe the output; the thumbnail is hidden because it still shows the source's
                // first frame.
                selectedVideoUri = outputUri;
                playVideo(outputUri);
                selectedVideoPath.setText(selectedVideoUri.toString());
                originalFileSize.setText(getString(R.string.original_size) + formatFileSize(newFileSize));
                selectedVideoThumbnail.setVisibility(View.GONE);
                player.pause();

                // Called last so the ad and the move to saved videos come after every view update
                // above.
                showInterstitialAfterSave();
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                statusText.setText(R.string.error_saving_reversed_video);
                Toast.makeText(MainActivity.this, getString(R.string.error_saving_reversed_video), Toast.LENGTH_LONG).show();
            });
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the main thread because it touches views; the executor thread reaches it through
     * runOnUiThread. Clearing isProcessing also ends the progress poller.
     */
    private void resetProgressWithError(int statusStringRes) {
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        statusText.setText(statusStringRes);
        isProcessing = false;
        setProcessingState(false);
    }

    private void applyReverseVideo() {
        // A second tap during a job only shows a toast; isProcessing is set on the main thread
        // before the job is queued, so rapid taps cannot queue two jobs.
        if (isProcessing) {
            Toast.makeText(this, R.string.processing, Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedVideoUri == null) {
            Toast.makeText(MainActivity.this, getString(R.string.no_video_selected), Toast.LENGTH_SHORT).show();
            return;
        }

        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.reversing_video);
        progressText.setText(R.string.reversing_0);
        isProcessing = true;
        setProcessingState(true);

        // Captured so the job keeps reversing the video selected at tap time even if
        // selectedVideoUri changes later.
        final Uri sourceUri = selectedVideoUri;
        executorService.execute(() -> {
            // FFmpeg is given a filesystem path here, so the picked content URI is first copied into
            // the cache directory, on the executor thread. Null means the copy failed.
            String inputPath = createTempInputFile(sourceUri);
            if (inputPath == null) {
                runOnUiThread(() -> resetProgressWithError(R.string.error_could_not_access_video_file));
                return;
            }
            final File tempInputFile = new File(inputPath);
            if (!tempInputFile.exists()) {
                runOnUiThread(() -> resetProgressWithError(R.string.error_input_file_does_not_exist));
                return;
            }
            // Created before FFmpeg runs, so failing to get a MediaStore entry aborts the job
            // before any time is spent encoding.
            Uri outputFileUri = createOutputUri("ReversedVideo_");
            if (outputFileUri == null) {
                runOnUiThread(() -> resetProgressWithError(R.string.error_could_not_create_output_file));
                return;
            }

            final File tempOutputFile;
            try {
                tempOutputFile = File.createTempFile("rev_", ".mp4", getCacheDir());
            } catch (Exception e) {
                // The MediaStore entry already exists, so it is deleted here to avoid leaving an
                // empty placeholder behind.
                getContentResolver().delete(outputFileUri, null, null);
                runOnUiThread(() -> resetProgressWithError(R.string.error_could_not_create_temporary_output_file));
                return;
            }

            // An argument array keeps paths with spaces intact without quoting. The reverse and
            // areverse filters buffer the whole stream before writing, libx264 at CRF 23
            // re-encodes the picture, the audio is re-encoded to AAC, and -threads 0 lets FFmpeg
            // choose the thread count.
            String[] cmd = {"-y", "-i", inputPath, "-vf", "reverse", "-af", "areverse",
                    "-c:v", "libx264", "-preset", "fast", "-c:a", "aac", "-crf", "23", "-threads", "0", tempOutputFile.getAbsolutePath()};

            // Progress is estimated as output size over copied input size: with a 10,000,000-byte
            // input and 4,000,000 bytes written, 4e6 / 1e7 * 100 gives 40, shown after the
            // reversing text. Math.min caps it at 100, and at that point the finalizing text shows
            // instead. If totalSize is 0, the float division yields infinity, which the cap turns
            // into 100, or NaN, which casts to 0.
            final long totalSize = tempInputFile.length();
            final Runnable progressUpdater = new Runnable() {
                @Override
                public void run() {
                    if (!isProcessing) return;
                    try {
                        final long currentSize = tempOutputFile.length();
                        runOnUiThread(() -> {
                            int progress = Math.min((int) (((float) currentSize / totalSize) * 100), 100);
                            progressText.setText(progress >= 100 ? getString(R.string.finalizing_reversed_video) : getString(R.string.reversing) + progress + "%");
                        });
                        // Reschedules every second only while the job runs; after isProcessing is
                        // cleared, the next run returns at the top and the chain ends.
                        if (isProcessing) handler.postDelayed(this, 1000);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            };

            handler.post(progressUpdater);
            // Blocks this executor thread until FFmpeg finishes, so the lines below run strictly
            // after encoding.
            FFmpegSession session = FFmpegKit.executeWithArguments(cmd);
            final boolean succeeded = ReturnCode.isSuccess(session.getReturnCode());
            // Cleared on this thread before the UI update is posted, so the poller stops even
            // before that runnable runs.
            isProcessing = false;
            runOnUiThread(() -> {
                // This runs before the views are updated by saveTempOutputToMedia, so the button
                // disable done after a successful save is the final state, not this re-enable.
                setProcessingState(false);
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (!succeeded) {
                    String logs = session.getFailStackTrace();
                    // Shows FFmpeg's fail stack trace when there is one, or a fixed fallback text.
                    statusText.setText("Failed: " + (logs != null ? logs : "Unknown error"));
                    Toast.makeText(MainActivity.this, "Failed: Try another file", Toast.LENGTH_LONG).show();
                }
            });
            // The output is copied into the media entry on this thread too, never on the UI thread.
            if (succeeded) {
                saveTempOutputToMedia(outputFileUri, tempOutputFile, tempInputFile, getString(R.string.reversed_video_saved_successfully));
            } else {
                // On failure the pending entry is removed so no unfinished video appears in the
                // gallery.
                getContentResolver().delete(outputFileUri, null, null);
            }
        });
    }

    /**
     * Inserts a MediaStore video entry named with the prefix, a yyyyMMdd_HHmmss timestamp and
     * ".mp4", and returns its URI, or null if the insert fails. From Q up the entry goes to
     * Movies/ReversedVideos and starts pending, so it stays hidden from other apps until
     * saveTempOutputToMedia clears IS_PENDING.
     */
    private Uri createOutputUri(String filePrefix) {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = filePrefix + timestamp + ".mp4";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + OUTPUT_DIR);
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
        } else {
            // Below Q neither column exists: the entry names its file in Movies/ReversedVideos.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), OUTPUT_DIR);
            // Creates Movies/ReversedVideos if it is absent, so the path written into DATA points
            // into an existing directory.
            dir.mkdirs();
            values.put(MediaStore.Video.Media.DATA, new File(dir, fileName).getAbsolutePath());
        }
        return getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops the progress poller from rescheduling; shutdown lets a running
        // job finish but accepts no new ones.
        isProcessing = false;
        if (player != null) player.release();
        if (executorService != null) executorService.shutdown();
    }
}
