// Stand-in for SDL's Java input glue (org.libsdl.app.SDLControllerManager), which hands pad events
// to the native emulator core. It is not served by any registry; this one records the pad state
// that the core stand-in (core.EmulatorCore) reads each frame.
package org.libsdl.app;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike SDL, where the onNative methods are native calls, these only record the pad state.
 */
public final class SDLControllerManager {
    private static final Map<Integer, Set<Integer>> pressedKeys = new HashMap<>();
    private static final Map<Integer, float[]> axes = new HashMap<>();

    private SDLControllerManager() {
    }

    public static synchronized void onNativePadDown(int deviceId, int keyCode) {
        pressedKeys.computeIfAbsent(deviceId, id -> new HashSet<>()).add(keyCode);
    }

    public static synchronized void onNativePadUp(int deviceId, int keyCode) {
        pressedKeys.computeIfAbsent(deviceId, id -> new HashSet<>()).remove(keyCode);
    }

    public static synchronized void onNativeJoy(int deviceId, int axis, float value) {
        axes.computeIfAbsent(deviceId, id -> new float[6])[axis] = value;
    }

    /** The key codes held on the device, in ascending order. */
    public static synchronized int[] heldKeys(int deviceId) {
        Set<Integer> keys = pressedKeys.get(deviceId);
        return keys == null ? new int[0] : keys.stream().mapToInt(Integer::intValue).sorted().toArray();
    }

    /** The axis value last reported for the device, 0 when none was. */
    public static synchronized float getAxis(int deviceId, int axis) {
        float[] values = axes.get(deviceId);
        return values == null ? 0.0f : values[axis];
    }
}
