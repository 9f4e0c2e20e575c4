/* Stand-in for android-gpuimage-plus (org.wysaid, not served by any registry here): no GL context is made. */
package org.wysaid.common;

public class SharedContext {
    private SharedContext() {
    }

    /**
     * No EGL context is made, unlike the library, whose create makes one.
     */
    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
