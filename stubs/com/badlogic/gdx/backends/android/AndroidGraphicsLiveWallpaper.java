// Stand-in for the graphics backend the wallpaper calls: the graphics (size, frame time, frames). See README.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.ApplicationListener;

import java.util.concurrent.atomic.AtomicBoolean;

/** Surface size, frame timing and frame requests; frames run the listener's render() on the main thread. */
public class AndroidGraphicsLiveWallpaper {
    private final ApplicationListener listener;
    private final AndroidGL20 gl = new AndroidGL20();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean framePending = new AtomicBoolean(false);
    private final Runnable frame = this::runFrame;

    private volatile int width;
    private volatile int height;
    private volatile float deltaSeconds;
    private long lastFrameNanos;
    private boolean hadFrame;

    /** The value last given to setContinuousRendering; the stand-in only keeps it. */
    public volatile boolean continuous = true;

    /** Frames run listener.render(). */
    public AndroidGraphicsLiveWallpaper(ApplicationListener listener) {
        this.listener = listener;
    }

    /** Called by the service's engine when the surface changes size. */
    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Seconds between the start of the last frame and the frame before it; 0 before the second frame. */
    public float getDeltaTime() {
        return deltaSeconds;
    }

    public AndroidGL20 getGL20() {
        return gl;
    }

    /**
     * The value is only stored; frames come only from requestRendering, unlike libGDX, which
     * renders unasked when continuous.
     */
    public void setContinuousRendering(boolean continuous) {
        this.continuous = continuous;
    }

    /**
     * Asks for one frame: posts the listener's render() to the main thread, unless a frame is already
     * posted and has not started yet. Safe to call from any thread.
     */
    public void requestRendering() {
        if (framePending.compareAndSet(false, true)) {
            if (!mainHandler.post(frame)) {
                framePending.set(false);
            }
        }
    }

    /**
     * This runs on the main thread here; libGDX renders on its GL thread.
     */
    private void runFrame() {
        framePending.set(false);
        long now = System.nanoTime();
        deltaSeconds = hadFrame ? (now - lastFrameNanos) / 1e9f : 0f;
        lastFrameNanos = now;
        hadFrame = true;
        if (listener != null) {
            listener.render();
        }
    }
}
