// Stand-in for the graphics backend the wallpaper calls: the GL calls, handed on to GLES20. See README.
package com.badlogic.gdx.backends.android;

import android.opengl.GLES20;

/** The GL calls the wallpaper makes, each handed on to android.opengl.GLES20. */
public class AndroidGL20 {
    public static final int GL_COLOR_BUFFER_BIT = GLES20.GL_COLOR_BUFFER_BIT;
    public static final int GL_DEPTH_BUFFER_BIT = GLES20.GL_DEPTH_BUFFER_BIT;
    public static final int GL_DEPTH_TEST = GLES20.GL_DEPTH_TEST;
    public static final int GL_LEQUAL = GLES20.GL_LEQUAL;
    public static final int GL_TEXTURE_2D = GLES20.GL_TEXTURE_2D;
    public static final int GL_BLEND = GLES20.GL_BLEND;
    public static final int GL_CCW = GLES20.GL_CCW;
    public static final int GL_CULL_FACE = GLES20.GL_CULL_FACE;
    public static final int GL_TRIANGLES = GLES20.GL_TRIANGLES;

    public void glClearColor(float red, float green, float blue, float alpha) {
        GLES20.glClearColor(red, green, blue, alpha);
    }

    public void glClear(int mask) {
        GLES20.glClear(mask);
    }

    public void glEnable(int capability) {
        GLES20.glEnable(capability);
    }

    public void glDisable(int capability) {
        GLES20.glDisable(capability);
    }

    public void glClearDepthf(float depth) {
        GLES20.glClearDepthf(depth);
    }

    public void glDepthFunc(int function) {
        GLES20.glDepthFunc(function);
    }

    public void glDepthMask(boolean flag) {
        GLES20.glDepthMask(flag);
    }

    public void glFrontFace(int mode) {
        GLES20.glFrontFace(mode);
    }
}
