/*
 * Immutable pair of a language code string and an integer label resource id, compared by value
 * over both fields so options can be matched or used as map keys.
 */
package app.ui;

public final class AppLanguageResOption {
    public final String code;
    public final int labelRes;

    public AppLanguageResOption(String code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AppLanguageResOption) {
            AppLanguageResOption other = (AppLanguageResOption) obj;
            if (this.code.equals(other.code) && this.labelRes == other.labelRes) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields that equals compares feed the sum, so equal options always hash alike.
        return Integer.hashCode(this.labelRes) + (this.code.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppLanguageOption(code=");
        sb.append(this.code);
        sb.append(", labelRes=");
        sb.append(this.labelRes);
        sb.append(")");
        return sb.toString();
    }
}
