/*
 * Immutable pair of a stored EEPROM language value and its label resource, with equality and
 * hashing over both fields; settings dropdown clicks copy out only value.
 */
package app.ui;

/**
 * EEPROM language option: the stored value and the string resource used as its label.
 */
public final class EepromLanguageOption {

    public final int value;
    public final int labelRes;

    public EepromLanguageOption(int value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EepromLanguageOption) {
                EepromLanguageOption other = (EepromLanguageOption) o;
                if (value == other.value && labelRes == other.labelRes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Integer.hashCode returns its argument, so value 2 with labelRes 5 hashes to 2 * 31 + 5 = 67;
     * because equals checks the same two fields, equal options always hash alike.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(value) * 31;
        return Integer.hashCode(labelRes) + result;
    }

    @Override
    public final String toString() {
        return "EepromLanguageOption(value=" + value + ", labelRes=" + labelRes + ")";
    }
}
