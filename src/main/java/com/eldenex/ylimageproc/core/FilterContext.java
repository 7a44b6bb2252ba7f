package com.eldenex.ylimageproc.core;

/**
 * Shared by every filter of one GL thread; it hands them the GL environment their frames use.
 */
public class FilterContext {
    private GLEnvironment mGLEnvironment;

    public void initGLEnvironment(GLEnvironment environment) {
        mGLEnvironment = environment;
    }

    public GLEnvironment getGLEnvironment() {
        return mGLEnvironment;
    }
}
