/*
 * Stand-in for FFmpegKit's return code (com.arthenica.ffmpegkit): ffmpeg's exit code.
 */
package com.arthenica.ffmpegkit;

/**
 * Has no getValue or isCancel, unlike FFmpegKit's ReturnCode.
 */
public class ReturnCode {
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }
}
