/*
 * Holds one on-screen button's geometry and touch state: a fixed center, radius and shape, plus a
 * mutable pressed flag and owning pointer id. The constructor derives the shape from one bit of
 * its flags. equals, hashCode and toString cover all five fields.
 */
package app.ui;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonState {
    public final PointF center;
    public final float radius;
    public boolean isPressed;
    /**
     * Id of the pointer holding the button; -1 means none, and the button starts that way.
     */
    public int activePointerId;
    public final ButtonShape shape;

    public ButtonState(PointF center, float radius, int flags) {
        // Bit 16 picks the shape: flags 0x11 gives CIRCLE and flags 0x01 gives RECT. Other bits
        // are ignored here.
        ButtonShape shape2 = (flags & 16) != 0 ? ButtonShape.CIRCLE : ButtonShape.RECT;
        this.center = center;
        this.radius = radius;
        this.isPressed = false;
        this.activePointerId = -1;
        this.shape = shape2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ButtonState) {
                ButtonState buttonState = (ButtonState) obj;
                if (Intrinsics.areEqual(this.center, buttonState.center) && Float.compare(this.radius, buttonState.radius) == 0 && this.isPressed == buttonState.isPressed && this.activePointerId == buttonState.activePointerId && this.shape == buttonState.shape) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.shape.hashCode();
        // Folds the fields in declaration order with multiplier 31, so buttons that are equal
        // under equals always hash alike.
        return ((Integer.hashCode(this.activePointerId) + ((Boolean.hashCode(this.isPressed) + ((Float.hashCode(this.radius) + (this.center.hashCode() * 31)) * 31)) * 31)) * 31) + hashCode;
    }

    @Override
    public final String toString() {
        PointF center = this.center;
        float radius = this.radius;
        boolean pressed = this.isPressed;
        int pointerId = this.activePointerId;
        ButtonShape buttonShape = this.shape;
        return "ButtonState(center=" + center + ", radius=" + radius + ", isPressed=" + pressed + ", activePointerId=" + pointerId + ", shape=" + buttonShape + ")";
    }
}
