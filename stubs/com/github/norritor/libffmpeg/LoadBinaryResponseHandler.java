/*
 * Stand-in for the FFmpeg Android wrapper: what loading the binary reports. Override the
 * callbacks you need; the others do nothing.
 */
package com.github.norritor.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
