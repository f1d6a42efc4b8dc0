package app.ui;

/**
 * Theme option: the stored night mode value and the label shown for it.
 */
public final class ThemeOption {
    /**
     * Both fields are final, so an option never changes after it is built.
     */
    public final int value;
    public final String label;

    public ThemeOption(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
