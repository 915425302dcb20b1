/*
 * Stand-in for the FFmpeg Android wrapper.
 */
package com.github.norritor.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
