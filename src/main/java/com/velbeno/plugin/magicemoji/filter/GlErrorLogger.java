/*
 * Drains the OpenGL ES error queue after a GL step and logs each pending error under the
 * "filter_draw" tag, naming five recognised codes and labelling any other as unknown.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.opengl.GLES20;

import com.velbeno.plugin.magicemoji.media.Logger;

public final class GlErrorLogger {
	public static void checkGlError(String tag) {
		int error = GLES20.glGetError();

		// A zero result means the queue is empty; the cap of 32 reads stops the loop if the
		// context keeps reporting errors.
		for (int count = 0; error != 0 && count < 32; ++count) {
			String name;
			switch (error) {
				case 1280:
					name = "invalid enum";
					break;
				case 1281:
					name = "invalid value";
					break;
				case 1282:
					name = "invalid operation";
					break;
				case 1285:
					name = "out of memory";
					break;
				case 1286:
					name = "invalid framebuffer operation";
					break;
				default:
					name = "unknown error";
			}

			Logger.error("filter_draw", String.format("After tag \"%s\" glGetError %s(0x%x) ", tag, name, error));
			error = GLES20.glGetError();
		}
	}
}
