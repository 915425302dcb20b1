/*
 * Stand-in for the FFmpeg Android wrapper: what a command reports. Override the callbacks you
 * need; the others do nothing.
 */
package com.github.norritor.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    /** One line of ffmpeg's output. */
    public void onProgress(String message) {
    }

    /** The command ended with exit code 0; message is its whole output. */
    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
