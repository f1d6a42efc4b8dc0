/*
 * Holds one on-screen analog stick: a fixed center, radius and 0.15 dead zone, plus a replaceable
 * current position, a pressed flag and an owning pointer id. equals, hashCode and toString cover
 * all six fields, so two sticks compare equal only while their live touch state also matches.
 */
package app.ui;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

public final class StickState {
    public final PointF center;
    public final float radius;
    public final float deadZone;
    public PointF currentPos;
    public boolean isPressed;
    public int activePointerId;

    public StickState(PointF center, float radius) {
        // The position starts at (0, 0), not at center.
        PointF startPos = new PointF(0f, 0);
        this.center = center;
        this.radius = radius;
        this.deadZone = 0.15f;
        this.currentPos = startPos;
        this.isPressed = false;
        // -1 marks that no pointer owns the stick yet.
        this.activePointerId = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StickState) {
                StickState stickState = (StickState) obj;
                if (Intrinsics.areEqual(this.center, stickState.center) && Float.compare(this.radius, stickState.radius) == 0 && Float.compare(this.deadZone, stickState.deadZone) == 0 && Intrinsics.areEqual(this.currentPos, stickState.currentPos) && this.isPressed == stickState.isPressed && this.activePointerId == stickState.activePointerId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Because currentPos and the touch fields change, a stick's hash changes as it is used. It
        // uses the same 31-multiplier folding as ButtonState.
        return Integer.hashCode(this.activePointerId) + ((Boolean.hashCode(this.isPressed) + ((this.currentPos.hashCode() + ((Float.hashCode(this.deadZone) + ((Float.hashCode(this.radius) + (this.center.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        PointF center = this.center;
        float radius = this.radius;
        float deadZone = this.deadZone;
        PointF currentPos = this.currentPos;
        boolean pressed = this.isPressed;
        int pointerId = this.activePointerId;
        return "StickState(center=" + center + ", radius=" + radius + ", deadZone=" + deadZone + ", currentPos=" + currentPos + ", isPressed=" + pressed + ", activePointerId=" + pointerId + ")";
    }
}
