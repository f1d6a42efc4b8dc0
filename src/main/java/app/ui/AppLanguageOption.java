/*
 * Immutable pair of a language code and its display label, compared and hashed by both fields, so
 * two options with the same code and label are equal.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class AppLanguageOption {
    public final String code;
    public final String label;

    public AppLanguageOption(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppLanguageOption)) {
            return false;
        }
        AppLanguageOption other = (AppLanguageOption) o;
        if (!Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines code then label with multiplier 31; for code "a" (97) and label "b" (98) the
        // result is 97 * 31 + 98 = 3105.
        return this.label.hashCode() + (this.code.hashCode() * 31);
    }

    public final String toString() {
        return "AppLanguageOption(code=" + this.code + ", label=" + this.label + ")";
    }
}
