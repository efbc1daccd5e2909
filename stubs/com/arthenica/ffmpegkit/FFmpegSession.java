/*
 * Stand-in for FFmpegKit's session (com.arthenica.ffmpegkit): the outcome of one ffmpeg run.
 */
package com.arthenica.ffmpegkit;

/**
 * Keeps no logs or output, unlike FFmpegKit's session.
 */
public class FFmpegSession {
    ReturnCode returnCode;
    String failStackTrace;

    FFmpegSession() {}

    /** ffmpeg's exit code, or null when ffmpeg could not be run. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** The stack trace of the exception that kept ffmpeg from running, else null. */
    public String getFailStackTrace() {
        return failStackTrace;
    }
}
