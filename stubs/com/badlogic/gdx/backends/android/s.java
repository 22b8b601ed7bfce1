// Stand-in for the graphics backend the wallpaper calls: the wallpaper engine. See README.
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/** Passes the system's engine callbacks on to the service's listener and input processor. */
public class s extends WallpaperService.Engine {
    private final AndroidLiveWallpaperService service;
    /** Whether this engine has already called the listener's c() (create). */
    private boolean created;

    public s(AndroidLiveWallpaperService service) {
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        setTouchEventsEnabled(true);
        super.onCreate(surfaceHolder);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        if (service.listener == null) {
            service.c();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        b.b.a.c listener = service.listener;
        if (service.graphics != null) {
            service.graphics.setSize(width, height);
        }
        if (listener == null) {
            return;
        }
        if (!created) {
            created = true;
            listener.c();
        }
        listener.a(width, height);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        b.b.a.c listener = service.listener;
        if (listener == null) {
            return;
        }
        if (visible) {
            listener.a();
        } else {
            listener.pause();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        b.b.a.i processor = service.input == null ? null : service.input.processor;
        if (processor == null || event == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = event.getActionIndex();
                processor.a((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                for (int index = 0; index < event.getPointerCount(); index++) {
                    processor.a((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                processor.b((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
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
        if (service.listener instanceof w) {
            ((w) service.listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }
    }

    @Override
    public void onDestroy() {
        b.b.a.c listener = service.listener;
        if (listener != null) {
            listener.pause();
            listener.b();
        }
        super.onDestroy();
    }
}
