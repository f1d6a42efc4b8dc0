/*
 * Lists the sixteen gamepad inputs, including face buttons and d-pad directions.
 */
package app.ui;

public enum GamepadButton {
    CROSS, CIRCLE, SQUARE, TRIANGLE,
    DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT,
    LT, RT, L3, R3, BLACK, WHITE, START, SELECT
}
