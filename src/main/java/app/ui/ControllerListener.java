package app.ui;

/**
 * Receives what the touch overlay reports besides the presses it sends on its own.
 */
public interface ControllerListener {
    /**
     * x and y are one stick's axis values, and side picks the left or right stick.
     */
    void onStickMoved(HorizontalSide side, float x, float y);

    void onStickReleased(HorizontalSide side);

    void onButtonReleased(GamepadButton button);
}
