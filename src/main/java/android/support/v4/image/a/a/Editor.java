package android.support.v4.image.a.a;

import java.io.File;
import java.io.IOException;

/**
 * Editor of one disk cache entry: the values are written to the dirty files, then committed or
 * aborted.
 */
public final class Editor {
	private final DiskLruCache cache;
	final Entry entry;

	Editor(DiskLruCache cache, Entry entry) {
		this.cache = cache;
		this.entry = entry;
	}

	/** The file to write value i to. */
	public File getFile(int i) {
		return entry.getDirtyFile(i);
	}

	/**
	 * commit or abort may be called once per editor.
	 */
	public void commit() throws IOException {
		cache.completeEdit(this, true);
	}

	public void abort() throws IOException {
		cache.completeEdit(this, false);
	}
}
