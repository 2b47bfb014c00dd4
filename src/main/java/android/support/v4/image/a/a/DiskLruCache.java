package android.support.v4.image.a.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The disk cache of the image library: a directory that holds each entry's clean files
 * "key.i", its dirty files "key.i.tmp" while an editor writes them, and a journal of the
 * entries: "DIRTY key" when an edit starts, "CLEAN key lengths" when it is committed, "REMOVE key"
 * when an entry goes. Least recently used entries go when the files outgrow the maximum size.
 */
public final class DiskLruCache {
	/** Values per entry. */
	private static final int VALUE_COUNT = 1;
	private static final String JOURNAL = "journal";

	/** The cache directory. */
	final File directory;
	private final long maxSize;
	/**
	 * Access order: iteration starts with the least recently used entry, which trimToSize relies
	 * on.
	 */
	private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
	/**
	 * Sum of the committed lengths of all entries.
	 */
	private long size;
	private long nextSequenceNumber;
	private Writer journal;

	private DiskLruCache(File directory, long maxSize) {
		this.directory = directory;
		this.maxSize = maxSize;
	}

	static int getValueCount() {
		return VALUE_COUNT;
	}

	/**
	 * Opens the cache in the directory, reading the journal it holds; unfinished edits are
	 * dropped, and an unreadable journal empties the cache.
	 */
	public static DiskLruCache open(File directory, long maxSize) throws IOException {
		directory.mkdirs();
		DiskLruCache cache = new DiskLruCache(directory, maxSize);
		try {
			cache.readJournal();
		} catch (IOException e) {
			// Every file in the directory is deleted, not only cache files.
			cache.entries.clear();
			File[] files = directory.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
		// The journal is rewritten with just CLEAN lines, dropping DIRTY and REMOVE history.
		cache.rebuildJournal();
		return cache;
	}

	private void readJournal() throws IOException {
		File file = new File(directory, JOURNAL);
		if (!file.exists()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Keys must hold no spaces or line breaks, or their lines split wrongly here.
				String[] parts = line.split(" ");
				if (parts.length < 2) {
					throw new IOException("unexpected journal line: " + line);
				}
				String key = parts[1];
				if ("REMOVE".equals(parts[0])) {
					entries.remove(key);
					continue;
				}
				Entry entry = entries.get(key);
				if (entry == null) {
					entry = new Entry(this, key);
					entries.put(key, entry);
				}
				if ("CLEAN".equals(parts[0])) {
					entry.readable = true;
					entry.currentEditor = null;
					entry.setLengths(Arrays.copyOfRange(parts, 2, parts.length));
				} else if ("DIRTY".equals(parts[0])) {
					// A DIRTY with no later CLEAN keeps its editor and is dropped below.
					entry.currentEditor = new Editor(this, entry);
				} else {
					throw new IOException("unexpected journal line: " + line);
				}
			}
		} finally {
			reader.close();
		}
		for (Iterator<Entry> it = entries.values().iterator(); it.hasNext();) {
			Entry entry = it.next();
			// Entries mid-edit or missing a clean file are deleted and not counted in size.
			boolean complete = entry.currentEditor == null;
			for (int i = 0; i < VALUE_COUNT; i++) {
				complete &= entry.getCleanFile(i).exists();
			}
			if (complete) {
				for (int i = 0; i < VALUE_COUNT; i++) {
					size += entry.lengths[i];
				}
			} else {
				deleteFiles(entry);
				it.remove();
			}
		}
	}

	/** Writes the journal anew with the entries now held. */
	private void rebuildJournal() throws IOException {
		// Written to a temporary file first, so a half-written journal never takes the journal's
		// name.
		File tmp = new File(directory, JOURNAL + ".tmp");
		Writer writer = new FileWriter(tmp);
		try {
			for (Entry entry : entries.values()) {
				writer.write("CLEAN " + entry.key + entry.getLengths() + "\n");
			}
		} finally {
			writer.close();
		}
		File file = new File(directory, JOURNAL);
		file.delete();
		tmp.renameTo(file);
		journal = new FileWriter(file, true);
	}

	private void deleteFiles(Entry entry) {
		for (int i = 0; i < VALUE_COUNT; i++) {
			entry.getCleanFile(i).delete();
			entry.getDirtyFile(i).delete();
		}
	}

	private void log(String line) throws IOException {
		journal.write(line + "\n");
		// Flushed per line so a crash keeps every line logged before it.
		journal.flush();
	}

	/**
	 * The clean file of the entry's first value, or null when the key has no committed entry.
	 */
	public synchronized File get(String key) {
		Entry entry = entries.get(key);
		if (entry == null || !entry.readable) {
			return null;
		}
		File file = entry.getCleanFile(0);
		// A clean file removed outside the cache reads as a miss.
		return file.exists() ? file : null;
	}

	/**
	 * An editor for the key, or null while another edit of it is running.
	 */
	public synchronized Editor edit(String key) throws IOException {
		Entry entry = entries.get(key);
		if (entry == null) {
			entry = new Entry(this, key);
			entries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}
		Editor editor = new Editor(this, entry);
		entry.currentEditor = editor;
		// Logged before any writing, so a crash mid-edit leaves a DIRTY that the next open drops.
		log("DIRTY " + key);
		return editor;
	}

	/**
	 * Ends an edit: on success the dirty files become the clean ones (all values must be written);
	 * otherwise they are dropped, and so is an entry never committed.
	 */
	synchronized void completeEdit(Editor editor, boolean success) throws IOException {
		Entry entry = editor.entry;
		// A second commit or abort of the same editor ends here.
		if (entry.currentEditor != editor) {
			throw new IllegalStateException("edit already finished: " + entry.key);
		}
		for (int i = 0; i < VALUE_COUNT && success; i++) {
			// A missing dirty file turns a commit into an abort.
			success = entry.getDirtyFile(i).exists();
		}
		for (int i = 0; i < VALUE_COUNT; i++) {
			File dirty = entry.getDirtyFile(i);
			if (success) {
				File clean = entry.getCleanFile(i);
				clean.delete();
				dirty.renameTo(clean);
				// Adds the change only, e.g. 3000 replaced by 5000 adds 2000.
				size += clean.length() - entry.lengths[i];
				entry.lengths[i] = clean.length();
			} else {
				dirty.delete();
			}
		}
		entry.currentEditor = null;
		if (success) {
			entry.readable = true;
			entry.sequenceNumber = nextSequenceNumber++;
			log("CLEAN " + entry.key + entry.getLengths());
		} else if (!entry.readable) {
			entries.remove(entry.key);
			log("REMOVE " + entry.key);
		}
		trimToSize();
	}

	private void trimToSize() throws IOException {
		// Copied because entries are removed while iterating.
		for (Entry entry : new ArrayList<Entry>(entries.values())) {
			if (size <= maxSize) {
				break;
			}
			// Entries being edited are skipped, so size can stay above maxSize until those edits
			// end.
			if (entry.currentEditor == null) {
				deleteFiles(entry);
				for (int i = 0; i < VALUE_COUNT; i++) {
					size -= entry.lengths[i];
				}
				entries.remove(entry.key);
				log("REMOVE " + entry.key);
			}
		}
	}
}
