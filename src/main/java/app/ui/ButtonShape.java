/*
 * The two outline shapes a button can have, chosen by ButtonState.
 */
package app.ui;

public enum ButtonShape { CIRCLE, RECT }
