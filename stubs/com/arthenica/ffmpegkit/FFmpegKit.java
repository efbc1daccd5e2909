/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry here serves: a small
 * replacement that hands each command on to the machine's ffmpeg program (Debian's package).
 */
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FFmpegKit {
    private FFmpegKit() {}

    /** Runs ffmpeg with exactly these arguments and returns when it ends. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(List.of(arguments));
        FFmpegSession session = new FFmpegSession();
        try {
            // ffmpeg reads no input from us and its messages are dropped, so it never blocks on either.
            Process process = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            session.returnCode = new ReturnCode(process.waitFor());
        } catch (IOException | InterruptedException e) {
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            session.failStackTrace = trace.toString();
        }
        return session;
    }

    /** Splits the command line as a shell does with double quotes, and runs it on its own thread. */
    public static void executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        // Returns nothing and starts a new thread per call, where FFmpegKit returns the session at
        // once and runs it on a shared executor.
        new Thread(() -> callback.apply(executeWithArguments(splitArguments(command)))).start();
    }

    static String[] splitArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = new StringBuilder();
        boolean quoted = false;
        boolean started = false;
        for (char c : command.toCharArray()) {
            // Only double quotes group here; FFmpegKit's own splitting also honours single quotes.
            if (c == '"') {
                quoted = !quoted;
                started = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (started) arguments.add(argument.toString());
                argument.setLength(0);
                started = false;
            } else {
                argument.append(c);
                started = true;
            }
        }
        if (started) arguments.add(argument.toString());
        return arguments.toArray(new String[0]);
    }
}
