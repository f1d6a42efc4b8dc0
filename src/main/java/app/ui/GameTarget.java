package app.ui;

/**
 * Refreshes itself when one of its inputs changes.
 */
public interface GameTarget {
    /**
     * Takes no arguments, so the target reads its inputs itself.
     */
    void update();
}
