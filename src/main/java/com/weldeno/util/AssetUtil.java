/*
 * Mirrors an asset path into the app's files directory, recursing through folders and streaming
 * each file in 4096-byte chunks; an IOException is logged through LogUtil, not thrown to the
 * caller.
 */
package com.weldeno.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtil {
	/** Copies the assets folder (or file) at path to the same path under the app's files dir. */
	public static void copyAssets(Context context, String path) {
		try {
			String[] names = context.getAssets().list(path);
			// AssetManager.list gives no entries for a plain file, so that case copies one file.
			if (names == null || names.length == 0) {
				copyFile(context, path);
			} else {
				new File(context.getFilesDir(), path).mkdirs();
				// Each child call has its own try, so a file that fails is logged and its siblings
				// are still copied.
				for (String name : names) {
					copyAssets(context, path + "/" + name);
				}
			}
		} catch (IOException e) {
			LogUtil.warn(e, "copyAssets", path);
		}
	}

	private static void copyFile(Context context, String path) throws IOException {
		File dest = new File(context.getFilesDir(), path);
		dest.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(path);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
