/*
 * Loads a native library and exposes three native calls that share one long handle: initModel
 * builds it from three byte arrays, checkMatch scores a further byte array at a given sample rate
 * against it, and cleanModel releases it. readFile turns a stream into a byte array and closes the
 * stream. main reads three files named on the command line into a handle, then answers repeated
 * "file sampleRate" pairs from standard input with a match result until input ends.
 */
package com.kwai.isomedia;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class IsolateAudioDetector {
	static {
		// The static initializer runs before any native method can be called, so a missing library
		// fails at class load with UnsatisfiedLinkError.
		System.loadLibrary("dIsolateAudioDetector");
	}

	// JNI interface
	public static native long initModel(byte[] params, byte[] symbol, byte[] meta);

	public static native boolean cleanModel(long IAD);

	public static native int checkMatch(long IAD, byte[] meta, int sampleRate);

	/**
	 * Copies 1024-byte chunks into a list of boxed bytes and then into the result; an empty stream
	 * gives a zero-length array, a read failure leaves the result null, and the stream is closed
	 * in every case.
	 */
	public static byte[] readFile(InputStream modelInputStream) {
		byte[] bytes = null;
		try {
			List<Byte> list = new ArrayList<Byte>();
			byte[] data = new byte[1024];
			int i = 0;

			while ((i = modelInputStream.read(data)) > 0) {
				for (int j = 0; j < i; j++) {
					list.add(data[j]);
				}
			}

			bytes = new byte[list.size()];
			for (int j = 0; j < list.size(); j++) {
				bytes[j] = list.get(j);
			}
		} catch (Exception e) {
		    ThrowableExtension.printStackTrace(e);
		} finally {
			if (modelInputStream != null) {
				try {
					modelInputStream.close();
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		}
		return bytes;
	}

	public static void main(String[] args) {
		if (args.length < 3) {
			System.out.println("usage: java IsolateAudioDetector.class mxnet.params mxnet-symbol.json meta.conf");
		} else {
			try {
				long IAD = initModel(readFile(new FileInputStream(args[0])), readFile(new FileInputStream(args[1])),
						readFile(new FileInputStream(args[2])));
				Scanner scanner = new Scanner(System.in);
				System.out.print("template file all done.\ninput test file:> ");
				System.out.flush();
				while (scanner.hasNext()) {
					String testFile = scanner.next();
					// A token that is not an integer throws here, and the outer catch then ends
					// the whole loop.
					int sampleRate = scanner.nextInt();
					int matchResult = checkMatch(IAD, readFile(new FileInputStream(testFile)), sampleRate);
					System.out.println("match result: " + matchResult);
					System.out.print("input test file:> ");
					System.out.flush();
				}
				// Reached only after standard input is exhausted.
				cleanModel(IAD);
				scanner.close();
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}
}
