/*
 * The two horizontal sides, LEFT and RIGHT, as a closed choice.
 */
package app.ui;

public enum HorizontalSide {
    LEFT, RIGHT
}
