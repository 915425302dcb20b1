/*
 * Stand-in for the FFmpeg Android wrapper (the served one has another package and only Android
 * binaries): runs each command through this machine's ffmpeg, one at a time, off the main
 * thread, and reports back on the main thread.
 */
package com.github.norritor.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.norritor.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.norritor.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;
    private boolean running;

    /**
     * The context is not used in this stub, unlike the library, which uses it to locate its own
     * binary.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Fails when no ffmpeg is installed on the path. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Here the only check is for an executable named ffmpeg on PATH. The library instead
        // checks the device's CPU and installs its bundled binary.
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (new File(dir, "ffmpeg").canExecute()) {
                handler.onStart();
                handler.onSuccess();
                handler.onFinish();
                return;
            }
        }
        throw new FFmpegNotSupportedException("ffmpeg is not installed");
    }

    public boolean isFFmpegCommandRunning() {
        return running;
    }

    public void execute(String[] command, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        running = true;
        handler.onStart();
        final List<String> line = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        line.addAll(Arrays.asList(command));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exit;
                try {
                    process = new ProcessBuilder(line).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String text; (text = reader.readLine()) != null; ) {
                        output.append(text).append('\n');
                        final String progress = text;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    exit = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    exit = -1;
                }
                final boolean success = exit == 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    public boolean killRunningProcesses() {
        Process current = process;
        if (current != null && current.isAlive()) {
            current.destroy();
            return true;
        }
        return false;
    }
}
