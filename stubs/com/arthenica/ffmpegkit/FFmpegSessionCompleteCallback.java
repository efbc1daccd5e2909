/*
 * Stand-in for FFmpegKit's completion callback (com.arthenica.ffmpegkit) of executeAsync.
 */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
