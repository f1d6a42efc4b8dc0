package app.ui;

/**
 * Told when a watched control changes.
 */
public interface ChangeCallback {
    /**
     * Takes no arguments, so the listener reads the new state itself.
     */
    void onChanged();
}
