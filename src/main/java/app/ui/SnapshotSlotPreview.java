/*
 * Immutable description of one snapshot slot: its number, label, game title, optional thumbnail
 * and timestamp, and whether it has data, with value equality over all six fields.
 */
package app.ui;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotSlotPreview {
    public final int slot;

    public final String slotLabel;

    public final String gameTitle;

    public final Bitmap thumbnail;

    public final String timestamp;

    public final boolean hasData;

    public SnapshotSlotPreview(int slot, String slotLabel, String gameTitle, Bitmap thumbnail, String timestamp, boolean hasData) {
        // slotLabel and gameTitle must be non-null and fail fast here; thumbnail and timestamp may
        // be null.
        Intrinsics.checkNotNullParameter(slotLabel, "slotLabel");
        Intrinsics.checkNotNullParameter(gameTitle, "gameTitle");
        this.slot = slot;
        this.slotLabel = slotLabel;
        this.gameTitle = gameTitle;
        this.thumbnail = thumbnail;
        this.timestamp = timestamp;
        this.hasData = hasData;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SnapshotSlotPreview)) {
            return false;
        }
        SnapshotSlotPreview other = (SnapshotSlotPreview) o;
        if (this.slot != other.slot) {
            return false;
        }
        if (!Intrinsics.areEqual(this.slotLabel, other.slotLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gameTitle, other.gameTitle)) {
            return false;
        }
        // Thumbnails are compared with Bitmap's own equals through a null-safe check, so two null
        // thumbnails match.
        if (!Intrinsics.areEqual(this.thumbnail, other.thumbnail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timestamp, other.timestamp)) {
            return false;
        }
        return this.hasData == other.hasData;
    }

    public final int hashCode() {
        int slotHash = Integer.hashCode(this.slot);
        // Folds the fields in the order slot, label, title, thumbnail, timestamp, hasData with
        // multiplier 31, counting a null thumbnail or timestamp as 0; e.g. slot 1 and label "A"
        // (65) give (65 + 1 * 31) * 31 = 2976 so far.
        int labelHash = (this.slotLabel.hashCode() + (slotHash * 31)) * 31;
        String title = this.gameTitle;
        int i = (labelHash + title.hashCode()) * 31;
        Bitmap thumbnail = this.thumbnail;
        int hashCode = (i + (thumbnail == null ? 0 : thumbnail.hashCode())) * 31;
        String timestampValue = this.timestamp;
        // Boolean.hashCode adds 1231 for true and 1237 for false as the last term.
        return Boolean.hashCode(this.hasData) + ((hashCode + (timestampValue != null ? timestampValue.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "SnapshotSlotPreview(slot=" + this.slot + ", slotLabel=" + this.slotLabel + ", gameTitle=" + this.gameTitle + ", thumbnail=" + this.thumbnail + ", timestamp=" + this.timestamp + ", hasData=" + this.hasData + ")";
    }
}
