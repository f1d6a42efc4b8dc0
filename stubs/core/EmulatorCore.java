// Stand-in for the native emulator core that MainActivity drives (through JNI and SDL on a
// device). The core is a host that is not rebuilt here: this one checks the game and the three
// system files it is handed, makes the game's shader, save and memory folders, runs a frame loop
// on a thread while the game runs, counts the frames per second it presents, reads the pad state
// SDLControllerManager records, and saves and loads its state to and from the slot files it is
// given.
package core;

import org.libsdl.app.SDLControllerManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class EmulatorCore {
    private static final int STATE_MAGIC = 0x58535431;
    private static final int PAD_DEVICE = -2;

    private static volatile boolean running;
    private static volatile float fps;
    private static Thread frameLoop;
    private static String gameId;
    private static int frameSkip;
    private static long frame;
    private static int[] padKeys = new int[0];
    private static float[] padAxes = new float[6];

    private EmulatorCore() {
    }

    /**
     * Boots the game: the image must hold data and the three system files must exist. dataDirs are
     * the game's shader, save and memory folders; settings are the app's stored settings, where
     * frame_skip drops that many frames after each presented one.
     */
    public static void start(String id, InputStream game, File mcpx, File flash, File hdd, File[] dataDirs,
            Map<String, ?> settings) throws IOException {
        stop();
        boot(id, game, mcpx, flash, hdd, dataDirs, settings);
    }

    private static synchronized void boot(String id, InputStream game, File mcpx, File flash, File hdd,
            File[] dataDirs, Map<String, ?> settings) throws IOException {
        for (File systemFile : new File[]{mcpx, flash, hdd}) {
            if (systemFile == null || !systemFile.isFile()) {
                throw new FileNotFoundException("missing system file " + systemFile);
            }
        }
        if (game.read(new byte[2048]) <= 0) {
            throw new IOException("empty game image");
        }
        for (File dir : dataDirs) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
        }
        Object skip = settings.get("frame_skip");
        frameSkip = skip instanceof Integer ? (Integer) skip : 0;
        gameId = id;
        frame = 0;
        fps = 0;
        running = true;
        frameLoop = new Thread(EmulatorCore::runFrames, "emulator-core");
        frameLoop.start();
    }

    private static void runFrames() {
        long windowStart = System.nanoTime();
        int presented = 0;
        while (running) {
            synchronized (EmulatorCore.class) {
                frame++;
                padKeys = SDLControllerManager.heldKeys(PAD_DEVICE);
                for (int axis = 0; axis < padAxes.length; axis++) {
                    padAxes[axis] = SDLControllerManager.getAxis(PAD_DEVICE, axis);
                }
                if (frame % (frameSkip + 1) == 0) {
                    presented++;
                }
            }
            long now = System.nanoTime();
            if (now - windowStart >= 1_000_000_000L) {
                fps = presented * 1e9f / (now - windowStart);
                presented = 0;
                windowStart = now;
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Frames presented per second over the last full second; throws when no game runs. */
    public static float getFps() {
        if (!running) {
            throw new IllegalStateException("no game is running");
        }
        return fps;
    }

    public static synchronized boolean saveState(File slotFile) {
        if (!running) {
            return false;
        }
        slotFile.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(slotFile))) {
            out.writeInt(STATE_MAGIC);
            out.writeUTF(gameId);
            out.writeLong(frame);
            out.writeInt(padKeys.length);
            for (int key : padKeys) {
                out.writeInt(key);
            }
            for (float value : padAxes) {
                out.writeFloat(value);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Restores a state saved for the running game; false for a slot it cannot read. */
    public static synchronized boolean loadState(File slotFile) {
        if (!running) {
            return false;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(slotFile))) {
            if (in.readInt() != STATE_MAGIC || !gameId.equals(in.readUTF())) {
                return false;
            }
            long savedFrame = in.readLong();
            int[] savedKeys = new int[in.readInt()];
            for (int i = 0; i < savedKeys.length; i++) {
                savedKeys[i] = in.readInt();
            }
            float[] savedAxes = new float[padAxes.length];
            for (int axis = 0; axis < savedAxes.length; axis++) {
                savedAxes[axis] = in.readFloat();
            }
            frame = savedFrame;
            padKeys = savedKeys;
            padAxes = savedAxes;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void stop() {
        Thread loop;
        synchronized (EmulatorCore.class) {
            running = false;
            loop = frameLoop;
            frameLoop = null;
        }
        if (loop != null) {
            try {
                loop.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
