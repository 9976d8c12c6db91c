package camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the device camera (a device is not rebuilt here): the preview that is open receives
 * each frame handed to feed(), as a camera delivers its preview frames; the torch is a switch.
 */
public final class CameraStandIn {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static FrameListener preview;
    private static boolean torch;

    private CameraStandIn() {
    }

    public static void open(FrameListener listener) {
        preview = listener;
    }

    public static void close(FrameListener listener) {
        if (preview == listener) {
            preview = null;
            torch = false;
        }
    }

    public static void setTorch(boolean on) {
        torch = on;
    }

    public static boolean isTorchOn() {
        return torch;
    }

    /** Delivers one frame to the open preview; false when no preview is open. */
    public static boolean feed(Bitmap frame) {
        FrameListener listener = preview;
        if (listener == null) {
            return false;
        }
        listener.onFrame(frame);
        return true;
    }
}
