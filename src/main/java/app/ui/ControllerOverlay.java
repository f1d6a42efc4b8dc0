/*
 * Draws an on-screen gamepad of two sticks and sixteen labelled buttons and turns multi-touch
 * input into controller events. onSizeChanged lays out one StickState or ButtonState per control
 * in two insertion-ordered maps. onTouchEvent assigns controls to pointer ids and updates them,
 * and onDraw paints from the same maps after each invalidate. Stick motion and all releases go to
 * the ControllerListener, while presses go straight to SDLControllerManager under
 * ControllerBridge.DEVICE_ID, and only when a listener is set. releaseAll is the shared reset, run
 * on cancel, resize, hide and detach, so no control stays held.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import input.ControllerBridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.libsdl.app.SDLControllerManager;

import util.AxisMath;

public final class ControllerOverlay extends View {
    /**
     * Receives stick motion and release events. It is null until setControllerListener is called,
     * and while it is null no press reaches SDLControllerManager either, although control states
     * still change.
     */
    public ControllerListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keys are GamepadButton and values are ButtonState. The map is empty until the first
     * onSizeChanged, and its insertion order decides which of two overlapping buttons a touch
     * presses.
     */
    public final LinkedHashMap buttonStates = new LinkedHashMap();
    /**
     * Keys are HorizontalSide and values are StickState. LEFT is inserted before RIGHT, so LEFT is
     * checked first on every touch.
     */
    public final LinkedHashMap stickStates = new LinkedHashMap();
    /**
     * Reused for every rectangular button in onDraw, so drawing allocates no RectF per frame.
     */
    public final RectF stickRect = new RectF();
    /**
     * colorUp and colorDown fill released and pressed controls, colorStroke outlines them, and
     * colorText writes labels over the fill. Alpha values below 255 keep whatever is underneath
     * visible through the pad.
     */
    public final int colorUp = Color.argb(180, 200, 200, 200);
    public final int colorDown = Color.argb(220, 255, 255, 255);
    public final int colorStroke = Color.argb(100, 255, 255, 255);
    public final int colorText = Color.argb(200, 0, 0, 0);
    /**
     * Typed Object but read back as a Map from GamepadButton to label text in onDraw. A button
     * with no entry or an empty label is drawn without text.
     */
    public final Object labels = MapsKt.mapOf(new Pair[]{new Pair(GamepadButton.CROSS, "A"), new Pair(GamepadButton.CIRCLE, "B"), new Pair(GamepadButton.SQUARE, "X"), new Pair(GamepadButton.TRIANGLE, "Y"), new Pair(GamepadButton.DPAD_UP, "▲"), new Pair(GamepadButton.DPAD_DOWN, "▼"), new Pair(GamepadButton.DPAD_LEFT, "◀"), new Pair(GamepadButton.DPAD_RIGHT, "▶"), new Pair(GamepadButton.LT, "LT"), new Pair(GamepadButton.RT, "RT"), new Pair(GamepadButton.L3, "L3"), new Pair(GamepadButton.R3, "R3"), new Pair(GamepadButton.BLACK, "BL"), new Pair(GamepadButton.WHITE, "WH"), new Pair(GamepadButton.START, "START"), new Pair(GamepadButton.SELECT, "SELECT")});

    public ControllerOverlay(MainActivity mainActivity) {
        super(mainActivity, null, 0);
        // With a transparent background, only the drawn controls cover whatever sits beneath the
        // view.
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Inclusive test: a point exactly radius away counts as inside. Callers pass scaled radii,
     * 1.3r for a new touch and 1.6r for a held button.
     */
    public static boolean isInsideCircle(float x, float y, PointF center, float radius) {
        return ((float) Math.sqrt((float) Math.pow(x - center.x, 2.0d) + (float) Math.pow(y - center.y, 2.0d))) <= radius;
    }

    /**
     * Axis-aligned box test with inclusive edges. halfWidth and halfHeight are distances from the
     * centre, so the box is twice each wide and tall.
     */
    public static boolean isInsideRect(float x, float y, PointF center, float halfWidth, float halfHeight) {
        float centerX = center.x;
        if (x < centerX - halfWidth || x > centerX + halfWidth) {
            return false;
        }
        float centerY = center.y;
        return y >= centerY - halfHeight && y <= centerY + halfHeight;
    }

    /**
     * Resets every stick that a pointer owns to the centre, reporting a zero move and, if the
     * stick was clicked, a stick release. It then releases every pressed button. Unowned sticks
     * and unpressed buttons send nothing, so a second call sends no duplicate events.
     */
    public final void releaseAll() {
        for (Map.Entry entry : (Set<Map.Entry>) this.stickStates.entrySet()) {
            HorizontalSide side = (HorizontalSide) entry.getKey();
            StickState stickState = (StickState) entry.getValue();
            if (stickState.activePointerId != -1) {
                stickState.activePointerId = -1;
                // A zero position puts the knob back at the centre on the next onDraw.
                stickState.currentPos = new PointF(0.0f, 0.0f);
                ControllerListener moveListener = this.listener;
                if (moveListener != null) {
                    moveListener.onStickMoved(side, 0.0f, 0.0f);
                }
                if (stickState.isPressed) {
                    stickState.isPressed = false;
                    ControllerListener releaseListener = this.listener;
                    if (releaseListener != null) {
                        releaseListener.onStickReleased(side);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.buttonStates.entrySet()) {
            GamepadButton gamepadButton = (GamepadButton) entry.getKey();
            ButtonState buttonState = (ButtonState) entry.getValue();
            if (buttonState.isPressed) {
                buttonState.isPressed = false;
                // Ownership is cleared together with the press, so a later touch can claim the
                // button.
                buttonState.activePointerId = -1;
                ControllerListener releaseListener = this.listener;
                if (releaseListener != null) {
                    releaseListener.onButtonReleased(gamepadButton);
                }
            }
        }
    }

    /**
     * Maps a touch to a stick position. Beyond the stick radius the offset is divided by its own
     * length, giving a unit vector; inside the radius it is divided by the radius. With radius 85,
     * a touch 170 px right of centre gives (1, 0) and a touch 42.5 px right gives (0.5, 0). Each
     * axis also passes through AxisMath.clamp.
     */
    public final void updateStick(HorizontalSide side, StickState stickState, float x, float y) {
        PointF center = stickState.center;
        float dx = x - center.x;
        float dy = y - center.y;
        float distance = (float) Math.sqrt((float) Math.pow(dx, 2.0d) + (float) Math.pow(dy, 2.0d));
        float radius = stickState.radius;
        if (distance > radius) {
            stickState.currentPos.x = AxisMath.clamp(dx / distance);
            stickState.currentPos.y = AxisMath.clamp(dy / distance);
        } else {
            stickState.currentPos.x = AxisMath.clamp(dx / radius);
            stickState.currentPos.y = AxisMath.clamp(dy / radius);
        }
        // The length is taken before the dead-zone test, so the click thresholds below still see
        // it even when the reported position is zeroed.
        float magnitude = (float) Math.sqrt((float) Math.pow(stickState.currentPos.x, 2.0d) + (float) Math.pow(stickState.currentPos.y, 2.0d));
        // Below deadZone both axes are reported as exactly zero, as for a finger resting near the
        // centre.
        if (magnitude < stickState.deadZone) {
            PointF pos = stickState.currentPos;
            pos.x = 0.0f;
            pos.y = 0.0f;
        }
        ControllerListener moveListener = this.listener;
        if (moveListener != null) {
            PointF pos = stickState.currentPos;
            moveListener.onStickMoved(side, pos.x, pos.y);
        }
        // pushing a stick to its edge counts as clicking it; it lets go again below half way
        if (magnitude > 0.9f && !stickState.isPressed) {
            stickState.isPressed = true;
            // The click goes straight to SDL as the thumb-button key for this side, while its
            // release goes to the listener through onStickReleased. isPressed is set even without
            // a listener.
            if (this.listener != null) {
                try {
                    if (side != HorizontalSide.LEFT) {
                        SDLControllerManager.onNativePadDown(ControllerBridge.DEVICE_ID, KeyEvent.KEYCODE_BUTTON_THUMBR);
                        return;
                    }
                    SDLControllerManager.onNativePadDown(ControllerBridge.DEVICE_ID, KeyEvent.KEYCODE_BUTTON_THUMBL);
                    return;
                } catch (Exception e) {
                    Log.e("ControllerBridge", "Error on stick press: " + e.getMessage());
                    return;
                }
            }
        } else if (magnitude < 0.5f && stickState.isPressed) {
            stickState.isPressed = false;
            ControllerListener releaseListener = this.listener;
            if (releaseListener != null) {
                releaseListener.onStickReleased(side);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // A view leaving its window gets no further touch events, so held controls are released
        // here and invalidate clears their pressed look.
        releaseAll();
        invalidate();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Map.Entry entry : (Set<Map.Entry>) this.stickStates.entrySet()) {
            StickState stickState = (StickState) entry.getValue();
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4.0f);
            paint.setColor(this.colorStroke);
            PointF center = stickState.center;
            float centerX = center.x;
            float centerY = center.y;
            float radius = stickState.radius;
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setStrokeWidth(2.0f);
            // The cross hairs reach 0.3 of the radius each way from the centre.
            float crossHalf = 0.3f * radius;
            canvas.drawLine(center.x - crossHalf, center.y, center.x + crossHalf, center.y, paint);
            canvas.drawLine(center.x, center.y - crossHalf, center.x, center.y + crossHalf, paint);
            // The knob travels at most 0.8 of the ring radius. With radius 85 and position (1, 0)
            // it sits 68 px right of centre, and its 0.4r size of 34 lets it reach past the ring
            // to 102.
            float knobX = (stickState.currentPos.x * radius * 0.8f) + center.x;
            float knobY = (stickState.currentPos.y * radius * 0.8f) + center.y;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(stickState.isPressed ? this.colorDown : this.colorUp);
            canvas.drawCircle(knobX, knobY, 0.4f * radius, paint);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.buttonStates.entrySet()) {
            GamepadButton gamepadButton = (GamepadButton) entry.getKey();
            ButtonState buttonState = (ButtonState) entry.getValue();
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            PointF center = buttonState.center;
            float radius = buttonState.radius;
            paint.setColor(buttonState.isPressed ? this.colorDown : this.colorUp);
            // A RECT shape is drawn as a rounded rectangle of 1.3r by 0.9r
            // half-extents. Touches test against the same box, so the picture and the hit area
            // match.
            if (buttonState.shape == ButtonShape.RECT) {
                float centerX = center.x;
                float halfWidth = radius * 1.3f;
                float centerY = center.y;
                float halfHeight = 0.9f * radius;
                RectF rect = this.stickRect;
                rect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                // The corner radius is a fixed 15 px whatever the button size.
                canvas.drawRoundRect(rect, 15.0f, 15.0f, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.0f);
                paint.setColor(this.colorStroke);
                canvas.drawRoundRect(rect, 15.0f, 15.0f, paint);
            } else {
                canvas.drawCircle(center.x, center.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.0f);
                paint.setColor(this.colorStroke);
                canvas.drawCircle(center.x, center.y, radius, paint);
            }
            String label = (String) ((Map) this.labels).get(gamepadButton);
            if (!(label == null || label.length() == 0)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.colorText);
                // Text height follows the button radius. The y passed to drawText is the baseline,
                // so placing it 0.3r below the centre sets the glyphs roughly in the middle.
                paint.setTextSize(radius * 0.8f);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, center.x, (0.3f * radius) + center.y, paint);
            }
        }
    }

    /**
     * Rebuilds every control from fractions of the view size. put replaces entries by key, so a
     * resize keeps the same key order; held controls are released first, since the new states
     * start unpressed and unowned. Shape argument
     * 12 makes a rounded rectangle (the triggers), and 28 makes a circle. For example, at width
     * 1000 the triggers have radius 45 and the d-pad buttons sit 45 away from a centre at x=350.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        releaseAll();
        // The trigger radius also serves as the d-pad spacing below.
        float triggerRadius = width * 0.045f;
        ButtonState ltState = new ButtonState(new PointF(0.15f * width, height * 0.1f), triggerRadius, 12);
        LinkedHashMap buttons = this.buttonStates;
        buttons.put(GamepadButton.LT, ltState);
        float smallRadius = width * 0.028f;
        float pairOffset = 0.03f * width;
        ButtonState blackState = new ButtonState(new PointF((0.15f * width) - pairOffset, height * 0.3f), smallRadius, 28);
        buttons.put(GamepadButton.BLACK, blackState);
        ButtonState whiteState = new ButtonState(new PointF((0.15f * width) + pairOffset, height * 0.3f), smallRadius, 28);
        buttons.put(GamepadButton.WHITE, whiteState);
        float lowerRowY = 0.75f * height;
        // The left stick centre is at 0.13 of the width, slightly inside the trigger column at
        // 0.15.
        StickState leftStick = new StickState(new PointF((0.15f * width) - (0.02f * width), lowerRowY), 0.085f * width);
        LinkedHashMap sticks = this.stickStates;
        sticks.put(HorizontalSide.LEFT, leftStick);
        // The d-pad centre is at 0.35 of the width on the lower row; at 1000 by 600 that is (350,
        // 450).
        PointF dpadCenter = new PointF((width * 0.2f) + (0.15f * width), lowerRowY);
        // Neighbouring d-pad hit areas overlap. At width 1000, UP at (350, 405) and LEFT at (305,
        // 450) are 63.6 apart while each accepts touches up to 36.4 away. A diagonal touch
        // therefore presses whichever comes first in map order, here UP.
        ButtonState upState = new ButtonState(new PointF(dpadCenter.x, dpadCenter.y - triggerRadius), smallRadius, 28);
        buttons.put(GamepadButton.DPAD_UP, upState);
        ButtonState downState = new ButtonState(new PointF(dpadCenter.x, dpadCenter.y + triggerRadius), smallRadius, 28);
        buttons.put(GamepadButton.DPAD_DOWN, downState);
        ButtonState leftState = new ButtonState(new PointF(dpadCenter.x - triggerRadius, dpadCenter.y), smallRadius, 28);
        buttons.put(GamepadButton.DPAD_LEFT, leftState);
        ButtonState rightState = new ButtonState(new PointF(dpadCenter.x + triggerRadius, dpadCenter.y), smallRadius, 28);
        buttons.put(GamepadButton.DPAD_RIGHT, rightState);
        ButtonState rtState = new ButtonState(new PointF(width * 0.85f, height * 0.1f), triggerRadius, 12);
        buttons.put(GamepadButton.RT, rtState);
        float thumbRadius = 0.025f * width;
        float thumbOffset = 0.035f * width;
        ButtonState r3State = new ButtonState(new PointF((0.85f * width) + thumbOffset, height * 0.3f), thumbRadius, 28);
        buttons.put(GamepadButton.R3, r3State);
        ButtonState l3State = new ButtonState(new PointF((0.85f * width) - thumbOffset, height * 0.3f), thumbRadius, 28);
        buttons.put(GamepadButton.L3, l3State);
        // The face buttons form a diamond around 0.88 of the width. At width 1000 they sit 65 px
        // out from (880, lowerRowY), each with radius 40.
        float faceCenterX = (0.85f * width) + pairOffset;
        float faceOffset = width * 0.065f;
        float faceRadius = width * 0.04f;
        ButtonState crossState = new ButtonState(new PointF(faceCenterX, lowerRowY + faceOffset), faceRadius, 28);
        buttons.put(GamepadButton.CROSS, crossState);
        ButtonState circleState = new ButtonState(new PointF(faceOffset + faceCenterX, lowerRowY), faceRadius, 28);
        buttons.put(GamepadButton.CIRCLE, circleState);
        ButtonState squareState = new ButtonState(new PointF(faceCenterX - faceOffset, lowerRowY), faceRadius, 28);
        buttons.put(GamepadButton.SQUARE, squareState);
        ButtonState triangleState = new ButtonState(new PointF(faceCenterX, lowerRowY - faceOffset), faceRadius, 28);
        buttons.put(GamepadButton.TRIANGLE, triangleState);
        // The right stick radius reuses faceOffset, 0.065 of the width against 0.085 for the left
        // stick. At width 1000 its centre is x=700 and it takes touches out to 784.5, while SQUARE
        // at 815 accepts from 763. A touch at x=775 on that row takes the stick, because sticks
        // are checked first.
        StickState rightStick = new StickState(new PointF(faceCenterX - (0.18f * width), lowerRowY), faceOffset);
        sticks.put(HorizontalSide.RIGHT, rightStick);
        // SELECT and START sit at 0.94 of the height, 0.09 of the width either side of the middle.
        float bottomY = height * 0.94f;
        float menuOffset = 0.09f * width;
        ButtonState selectState = new ButtonState(new PointF((width * 0.5f) - menuOffset, bottomY), smallRadius, 28);
        buttons.put(GamepadButton.SELECT, selectState);
        ButtonState startState = new ButtonState(new PointF((width * 0.5f) + menuOffset, bottomY), smallRadius, 28);
        buttons.put(GamepadButton.START, startState);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The index, id and position belong to the pointer that caused this event. ACTION_MOVE
        // ignores them and reads every pointer instead.
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        float x = event.getX(actionIndex);
        float y = event.getY(actionIndex);
        int actionMasked = event.getActionMasked();
        LinkedHashMap buttons = this.buttonStates;
        LinkedHashMap sticks = this.stickStates;
        // everything except ACTION_DOWN (0) and ACTION_POINTER_DOWN (5)
        if (actionMasked != MotionEvent.ACTION_DOWN && actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
            // One move event can carry several pointers, so each pointer's id is matched against
            // stick and button owners. A stick follows its pointer wherever it goes, with no range
            // limit.
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    float pointerX = event.getX(i);
                    float pointerY = event.getY(i);
                    int movedPointerId = event.getPointerId(i);
                    for (Map.Entry entry : (Set<Map.Entry>) sticks.entrySet()) {
                        HorizontalSide side = (HorizontalSide) entry.getKey();
                        StickState stickState = (StickState) entry.getValue();
                        if (stickState.activePointerId == movedPointerId) {
                            updateStick(side, stickState, pointerX, pointerY);
                        }
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) buttons.entrySet()) {
                        GamepadButton gamepadButton = (GamepadButton) entry.getKey();
                        ButtonState buttonState = (ButtonState) entry.getValue();
                        if (buttonState.activePointerId == movedPointerId && buttonState.isPressed) {
                            // a held button lets the finger wander further than a new touch may start
                            boolean inside;
                            float radius = buttonState.radius;
                            if (buttonState.shape == ButtonShape.RECT) {
                                // Held rectangles stay pressed within 1.6r by 1.2r half-extents,
                                // against 1.3r by 0.9r for a new touch. At radius 45, a trigger
                                // held while the finger sits 65 px sideways stays down, though a
                                // new touch there would miss.
                                inside = isInsideRect(pointerX, pointerY, buttonState.center, radius * 1.6f, radius * 1.2f);
                            } else {
                                inside = isInsideCircle(pointerX, pointerY, buttonState.center, radius * 1.6f);
                            }
                            // Sliding off releases the button without passing it to another
                            // control. Moves never press anything, so the finger must lift and
                            // touch again.
                            if (!inside) {
                                buttonState.isPressed = false;
                                buttonState.activePointerId = -1;
                                ControllerListener releaseListener = this.listener;
                                if (releaseListener != null) {
                                    releaseListener.onButtonReleased(gamepadButton);
                                }
                            }
                        }
                    }
                }
                invalidate();
                return true;
            }
            // The gesture was cancelled, so every held control is dropped at once.
            if (actionMasked == MotionEvent.ACTION_CANCEL) {
                releaseAll();
                invalidate();
                return true;
            }
            // Only controls owned by the lifting pointer, found through the action index, are
            // released; other fingers keep theirs.
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
                for (Map.Entry entry : (Set<Map.Entry>) sticks.entrySet()) {
                    HorizontalSide side = (HorizontalSide) entry.getKey();
                    StickState stickState = (StickState) entry.getValue();
                    if (stickState.activePointerId == pointerId) {
                        stickState.activePointerId = -1;
                        stickState.currentPos = new PointF(0.0f, 0.0f);
                        ControllerListener moveListener = this.listener;
                        if (moveListener != null) {
                            moveListener.onStickMoved(side, 0.0f, 0.0f);
                        }
                        if (stickState.isPressed) {
                            stickState.isPressed = false;
                            ControllerListener releaseListener = this.listener;
                            if (releaseListener != null) {
                                releaseListener.onStickReleased(side);
                            }
                        }
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) buttons.entrySet()) {
                    GamepadButton gamepadButton = (GamepadButton) entry.getKey();
                    ButtonState buttonState = (ButtonState) entry.getValue();
                    if (buttonState.activePointerId == pointerId) {
                        buttonState.isPressed = false;
                        buttonState.activePointerId = -1;
                        ControllerListener releaseListener = this.listener;
                        if (releaseListener != null) {
                            releaseListener.onButtonReleased(gamepadButton);
                        }
                    }
                }
            }
            // Other actions are consumed without changing any state.
            invalidate();
            return true;
        }
        // On a down, the first free stick whose 1.3r circle holds the touch is claimed and updated
        // at once, so a touch far from the centre can click it immediately.
        Iterator stickIterator = sticks.entrySet().iterator();
        while (true) {
            if (!stickIterator.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) stickIterator.next();
            HorizontalSide side = (HorizontalSide) entry.getKey();
            StickState stickState = (StickState) entry.getValue();
            // A stick already owned by another finger ignores new touches, even inside its circle.
            if (stickState.activePointerId == -1) {
                float radius = stickState.radius;
                if (isInsideCircle(x, y, stickState.center, radius * 1.3f)) {
                    stickState.activePointerId = pointerId;
                    updateStick(side, stickState, x, y);
                    // a touch that grabbed a stick presses no button
                    invalidate();
                    return true;
                }
            }
        }
        // Buttons are scanned in insertion order, and the break below stops the scan after one
        // press per touch.
        Iterator buttonIterator = buttons.entrySet().iterator();
        while (true) {
            if (!buttonIterator.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) buttonIterator.next();
            GamepadButton gamepadButton = (GamepadButton) entry.getKey();
            ButtonState buttonState = (ButtonState) entry.getValue();
            boolean inside;
            if (buttonState.shape == ButtonShape.RECT) {
                inside = isInsideRect(x, y, buttonState.center, buttonState.radius * 1.3f, buttonState.radius * 0.9f);
            } else {
                inside = isInsideCircle(x, y, buttonState.center, buttonState.radius * 1.3f);
            }
            if (inside) {
                // A second finger on a button that another finger holds takes it over. The old
                // hold is released and the button is pressed again for this pointer, so a release
                // event comes before the new press.
                int heldBy = buttonState.activePointerId;
                if (heldBy != -1 && heldBy != pointerId) {
                    buttonState.isPressed = false;
                    buttonState.activePointerId = -1;
                    ControllerListener releaseListener = this.listener;
                    if (releaseListener != null) {
                        releaseListener.onButtonReleased(gamepadButton);
                    }
                }
                if (buttonState.activePointerId == -1) {
                    buttonState.isPressed = true;
                    buttonState.activePointerId = pointerId;
                    if (this.listener != null) {
                        try {
                            // some buttons go out as a full axis or a fixed keycode instead of their mapped keycode
                            switch (gamepadButton) {
                                case LT:
                                    // Triggers are sent as joystick axes 4 and 5 at the full value
                                    // 1.0 rather than as key presses. Their release still goes
                                    // only to onButtonReleased.
                                    SDLControllerManager.onNativeJoy(ControllerBridge.DEVICE_ID, 4, 1.0f);
                                    break;
                                case RT:
                                    SDLControllerManager.onNativeJoy(ControllerBridge.DEVICE_ID, 5, 1.0f);
                                    break;
                                case L3:
                                    SDLControllerManager.onNativePadDown(ControllerBridge.DEVICE_ID, KeyEvent.KEYCODE_BUTTON_THUMBL);
                                    break;
                                case R3:
                                    SDLControllerManager.onNativePadDown(ControllerBridge.DEVICE_ID, KeyEvent.KEYCODE_BUTTON_THUMBR);
                                    break;
                                default:
                                    // Every other button uses the keycode that
                                    // ControllerBridge.keyCodeFor returns for it.
                                    SDLControllerManager.onNativePadDown(ControllerBridge.DEVICE_ID, ControllerBridge.keyCodeFor(gamepadButton));
                                    break;
                            }
                        } catch (Exception e) {
                            Log.e("ControllerBridge", "Error on button press: " + e.getMessage());
                        }
                    }
                    break;
                }
            }
        }
        invalidate();
        return true;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility counts; changes reported for an ancestor leave held
        // controls alone.
        if (changedView == this && visibility != View.VISIBLE) {
            releaseAll();
            invalidate();
        }
    }

    public final void setControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

    public final void setVisibility(boolean visible) {
        // Hiding uses GONE, so the view also gives up its layout space. onVisibilityChanged then
        // releases any held controls.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
