package android.support.v4.image.a.a;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Entry of the disk cache for a single key.
 */
public final class Entry {
    
	/**
     * Lengths of this entry's files.
     */
    final long[] lengths;

    /**
     * Journal key of this entry; it also names the entry's clean and dirty files.
     */
    public final String key;
    private DiskLruCache cache;

    /** 
     * The ongoing edit or null if this entry is not being edited.
     */
    Editor currentEditor;

    /** 
     * True if this entry has ever been published 
     */
    boolean readable;

    /**
     * The sequence number of the most recently committed edit to this entry. 
     */
    long sequenceNumber;

    Entry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        // One length slot per value of the entry, sized by the count that setLengths also checks.
        this.lengths = new long[DiskLruCache.getValueCount()];
    }

    public final File getCleanFile(int i) {
        // Clean file i is "<key>.<i>" in the cache directory, for example "abc.0".
        return new File(cache.directory, key + "." + i);
    }

    public final File getDirtyFile(int i) {
        // Dirty file i adds ".tmp" to the clean name, for example "abc.0.tmp".
        return new File(cache.directory, key + "." + i + ".tmp");
    }

    public final String getLengths() {
        // Each length is preceded by a space, so {10, 20} becomes " 10 20".
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }

    /** 
     * Set lengths using decimal numbers like "10123".
     */
    final void setLengths(String[] strings) throws IOException {
        // A wrong number of values rejects the whole journal line before any slot is overwritten.
        if (strings.length != DiskLruCache.getValueCount()) {
            throw invalidLengths(strings);
        }

        try {
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            // A bad number can leave the slots before it already overwritten.
            throw invalidLengths(strings);
        }
    }

    private IOException invalidLengths(String[] strings) throws IOException {
        // Always throws, so callers' "throw invalidLengths(...)" never reaches its own throw.
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }
}
