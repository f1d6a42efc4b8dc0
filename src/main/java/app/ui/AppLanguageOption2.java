package app.ui;

public final class AppLanguageOption2 {
    public final String code;
    public final int labelRes;

    public AppLanguageOption2(String str, int i) {
        this.code = str;
        this.labelRes = i;
    }

    /**
     * Two options are equal only when both code and label resource match. code must be non-null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AppLanguageOption2) {
            AppLanguageOption2 appLanguageOption2 = (AppLanguageOption2) obj;
            if (this.code.equals(appLanguageOption2.code) && this.labelRes == appLanguageOption2.labelRes) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as code hash × 31 + labelRes, which keeps it consistent with equals.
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
