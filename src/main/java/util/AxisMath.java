package util;

/**
 * Helpers for analog axis values.
 */
public final class AxisMath {
    private AxisMath() {
    }

    /** Limits an axis value to the range -1..1. */
    public static float clamp(float value) {
        // For example, 1.5 becomes 1 and -2 becomes -1. NaN stays NaN, because Math.min and
        // Math.max return NaN for it.
        return Math.max(-1.0f, Math.min(1.0f, value));
    }
}
