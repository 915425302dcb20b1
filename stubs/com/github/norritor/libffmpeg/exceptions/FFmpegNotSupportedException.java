/*
 * Stand-in for the FFmpeg Android wrapper.
 */
package com.github.norritor.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
