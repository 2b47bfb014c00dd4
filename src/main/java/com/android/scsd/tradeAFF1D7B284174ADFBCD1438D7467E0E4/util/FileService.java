package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in files under the app's files dir, one file a key (ActHome's
 * cache of the last adverts, news and weather).
 */
public class FileService {
	private static File sStoreDir;

	/**
	 * Must run before saveObject or getObject. Until it does, saveObject does nothing and
	 * getObject returns null.
	 */
	public static void initStoreDir(Context context) {
		sStoreDir = new File(context.getFilesDir(), "store");
		sStoreDir.mkdirs();
	}

	public static void saveObject(String key, Object object) {
		if (sStoreDir == null || object == null) {
			return;
		}
		ObjectOutputStream out = null;
		try {
			// The key is used as the file name, so it must be a plain name without separators. An
			// existing file under it is replaced.
			out = new ObjectOutputStream(new FileOutputStream(new File(sStoreDir, key)));
			// The object and everything it refers to must be Serializable. Otherwise the write
			// fails and is only logged.
			out.writeObject(object);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * Null when nothing is stored under the key or it holds something else.
	 */
	public static <T> T getObject(String key, Class<T> cls) {
		if (sStoreDir == null || !new File(sStoreDir, key).exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(new File(sStoreDir, key)));
			Object object = in.readObject();
			return cls.isInstance(object) ? cls.cast(object) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// nothing left to do
			}
		}
	}
}
