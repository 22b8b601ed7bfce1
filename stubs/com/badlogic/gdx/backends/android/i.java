// Stand-in for the graphics backend the wallpaper calls: the graphics (size, frame time, frames). See README.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/** Surface size, frame timing and frame requests; frames run the listener's d() on the main thread. */
public class i {
    private final b.b.a.c listener;
    private final AndroidGL20 gl = new AndroidGL20();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean framePending = new AtomicBoolean(false);
    private final Runnable frame = this::runFrame;

    private volatile int width;
    private volatile int height;
    private volatile float deltaSeconds;
    private long lastFrameNanos;
    private boolean hadFrame;

    /** The value last given to a(boolean); the stand-in only keeps it. */
    public volatile boolean continuous = true;

    /** Frames run listener.d(). */
    public i(b.b.a.c listener) {
        this.listener = listener;
    }

    /** Called by the engine s when the surface changes size. */
    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in pixels. */
    public int h() {
        return width;
    }

    /** Height in pixels. */
    public int f() {
        return height;
    }

    /** Seconds between the start of the last frame and the frame before it; 0 before the second frame. */
    public float c() {
        return deltaSeconds;
    }

    /** The GL calls. */
    public AndroidGL20 e() {
        return gl;
    }

    /** Whether to render continuously. */
    public void a(boolean continuous) {
        this.continuous = continuous;
    }

    /**
     * Asks for one frame: posts the listener's d() to the main thread, unless a frame is already
     * posted and has not started yet. Safe to call from any thread.
     */
    public void m() {
        if (framePending.compareAndSet(false, true)) {
            if (!mainHandler.post(frame)) {
                framePending.set(false);
            }
        }
    }

    private void runFrame() {
        framePending.set(false);
        long now = System.nanoTime();
        deltaSeconds = hadFrame ? (now - lastFrameNanos) / 1e9f : 0f;
        lastFrameNanos = now;
        hadFrame = true;
        if (listener != null) {
            listener.d();
        }
    }
}
