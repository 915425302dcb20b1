package com.github.norritor.libffmpeg;

public final class R {

	private R() {
	}

	public static final class string {
		public static final int shipped_ffmpeg_version;

		static {
			shipped_ffmpeg_version = 0x7f1000b2;
		}

		private string() {
		}
	}
}
