/*
 * Holds one library entry's title, content Uri, relative path and byte size, with field-by-field
 * equality and hashing; SortComparator's variant 0 orders these entries by title.
 */
package app.ui;

import android.net.Uri;

import java.util.Objects;

public final class GameEntry {

    public final String title;
    public final Uri uri;
    public final String relativePath;
    public final long sizeBytes;

    public GameEntry(String title, Uri uri, String relativePath, long sizeBytes) {
        this.title = title;
        this.uri = uri;
        this.relativePath = relativePath;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final boolean equals(Object o) {
        // Objects.equals treats two nulls as equal, so equals itself tolerates null reference
        // fields.
        if (this == o) {
            return true;
        }
        if (!(o instanceof GameEntry)) {
            return false;
        }
        GameEntry other = (GameEntry) o;
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (!Objects.equals(uri, other.uri)) {
            return false;
        }
        if (!Objects.equals(relativePath, other.relativePath)) {
            return false;
        }
        return sizeBytes == other.sizeBytes;
    }

    /**
     * Hash is ((title * 31 + uri) * 31 + path) * 31 + Long.hashCode(size), where Long.hashCode
     * folds the high 32 bits into the low ones. Unlike equals, this calls hashCode on title, uri
     * and relativePath directly, so all three must be non-null before an entry is hashed.
     */
    @Override
    public final int hashCode() {
        int result = title.hashCode() * 31;
        result = (uri.hashCode() + result) * 31;
        result = (relativePath.hashCode() + result) * 31;
        return Long.hashCode(sizeBytes) + result;
    }

    @Override
    public final String toString() {
        return "GameEntry(title=" + title + ", uri=" + uri + ", relativePath=" + relativePath + ", sizeBytes=" + sizeBytes + ")";
    }
}
