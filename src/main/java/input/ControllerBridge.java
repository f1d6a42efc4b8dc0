/*
 * Receives stick moves, stick releases and button releases from the touch overlay and sends them
 * to SDLControllerManager under DEVICE_ID. A stick move becomes two axis values. A release becomes
 * either a pad-up key event or, for the two triggers, a zeroed axis. Each method catches and logs
 * any exception, so a failure in the SDL call never reaches the overlay's caller.
 */
package input;

import android.util.Log;
import android.view.KeyEvent;

import app.ui.ControllerListener;
import app.ui.GamepadButton;
import app.ui.HorizontalSide;

import org.libsdl.app.SDLControllerManager;

/**
 * Sends what the touch overlay reports to SDL as the virtual pad -2, the device its presses use:
 * Android key codes for buttons, axes 0-1 and 2-3 for the left and right stick, 4 and 5 for the
 * triggers.
 */
public final class ControllerBridge implements ControllerListener {
    /**
     * Must equal the device id the overlay's presses use; the tests read held keys and axes under
     * the same -2.
     */
    public static final int DEVICE_ID = -2;

    /**
     * Shared key mapping. Any button not named in a case falls to the default and maps to
     * KEYCODE_BUTTON_SELECT.
     */
    public static int keyCodeFor(GamepadButton button) {
        switch (button) {
            case CROSS: return KeyEvent.KEYCODE_BUTTON_A;
            case CIRCLE: return KeyEvent.KEYCODE_BUTTON_B;
            case SQUARE: return KeyEvent.KEYCODE_BUTTON_X;
            case TRIANGLE: return KeyEvent.KEYCODE_BUTTON_Y;
            case DPAD_UP: return KeyEvent.KEYCODE_DPAD_UP;
            case DPAD_DOWN: return KeyEvent.KEYCODE_DPAD_DOWN;
            case DPAD_LEFT: return KeyEvent.KEYCODE_DPAD_LEFT;
            case DPAD_RIGHT: return KeyEvent.KEYCODE_DPAD_RIGHT;
            case LT: return KeyEvent.KEYCODE_BUTTON_L2;
            case RT: return KeyEvent.KEYCODE_BUTTON_R2;
            case L3: return KeyEvent.KEYCODE_BUTTON_THUMBL;
            case R3: return KeyEvent.KEYCODE_BUTTON_THUMBR;
            case WHITE: return KeyEvent.KEYCODE_BUTTON_L1;
            case BLACK: return KeyEvent.KEYCODE_BUTTON_R1;
            case START: return KeyEvent.KEYCODE_BUTTON_START;
            default: return KeyEvent.KEYCODE_BUTTON_SELECT;
        }
    }

    @Override
    public void onStickMoved(HorizontalSide side, float x, float y) {
        // LEFT uses axes 0 and 1 for x and y; any other side uses 2 and 3.
        int axis = side == HorizontalSide.LEFT ? 0 : 2;
        try {
            SDLControllerManager.onNativeJoy(DEVICE_ID, axis, x);
            SDLControllerManager.onNativeJoy(DEVICE_ID, axis + 1, y);
        } catch (Exception e) {
            Log.e("ControllerBridge", "Error on stick move: " + e.getMessage());
        }
    }

    @Override
    public void onStickReleased(HorizontalSide side) {
        try {
            // Sends only the release of the stick's click key; this method leaves the stick's axis
            // values as they are.
            SDLControllerManager.onNativePadUp(DEVICE_ID, side == HorizontalSide.LEFT ? KeyEvent.KEYCODE_BUTTON_THUMBL : KeyEvent.KEYCODE_BUTTON_THUMBR);
        } catch (Exception e) {
            Log.e("ControllerBridge", "Error on stick release: " + e.getMessage());
        }
    }

    @Override
    public void onButtonReleased(GamepadButton button) {
        try {
            // The triggers went out as full axes, so they are released by zeroing them.
            if (button == GamepadButton.LT || button == GamepadButton.RT) {
                // LT maps to axis 4 and RT to axis 5, matching the trigger axes named for this
                // bridge.
                SDLControllerManager.onNativeJoy(DEVICE_ID, button == GamepadButton.LT ? 4 : 5, 0.0f);
            } else {
                SDLControllerManager.onNativePadUp(DEVICE_ID, keyCodeFor(button));
            }
        } catch (Exception e) {
            Log.e("ControllerBridge", "Error on button release: " + e.getMessage());
        }
    }
}
