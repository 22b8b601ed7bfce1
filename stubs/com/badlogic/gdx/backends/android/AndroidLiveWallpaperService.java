// Stand-in for the graphics backend the wallpaper calls: the wallpaper service base and its engine. See README.
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

/**
 * Base of the wallpaper service. The subclass builds its listener in onCreateApplication() and hands
 * it to initialize(listener, config); its engines then pass the system's callbacks on to that
 * listener.
 */
public abstract class AndroidLiveWallpaperService extends android.service.wallpaper.WallpaperService {
    /** The listener given to initialize; null before that. */
    public ApplicationListener listener;
    /** The configuration given to initialize. */
    public AndroidApplicationConfiguration config;
    AndroidGraphicsLiveWallpaper graphics;
    AndroidInput input;

    /** Called by an engine when its surface is created and no listener exists yet. Does nothing here. */
    public void onCreateApplication() {
    }

    /** Keeps the listener, creates graphics, input and files, and sets the global slots. */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        this.config = config;
        this.graphics = new AndroidGraphicsLiveWallpaper(listener);
        this.input = new AndroidInput();

        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = new AssetFiles(this);
    }

    /** Passes the system's engine callbacks on to the service's listener and input processor. */
    public class AndroidWallpaperEngine extends Engine {
        /** Whether this engine has already called the listener's create(). */
        private boolean created;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            setTouchEventsEnabled(true);
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            if (listener == null) {
                onCreateApplication();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            if (graphics != null) {
                graphics.setSize(width, height);
            }
            if (listener == null) {
                return;
            }
            // create() and resize() run here on the main thread; libGDX runs them on its GL
            // thread.
            if (!created) {
                created = true;
                listener.create();
            }
            listener.resize(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (listener == null) {
                return;
            }
            if (visible) {
                listener.resume();
            } else {
                listener.pause();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            InputProcessor processor = input == null ? null : input.processor;
            if (processor == null || event == null) {
                return;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    int index = event.getActionIndex();
                    processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    for (int index = 0; index < event.getPointerCount(); index++) {
                        processor.touchDragged((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    int index = event.getActionIndex();
                    processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            if (listener instanceof AndroidWallpaperListener) {
                ((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            }
        }

        @Override
        public void onDestroy() {
            if (listener != null) {
                listener.pause();
                listener.dispose();
            }
            super.onDestroy();
        }
    }
}
