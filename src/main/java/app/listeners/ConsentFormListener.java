package app.listeners;

import d.k.b.b.a.y.b_2;
import d.k.b.b.a.y.c_2;

/**
 * Callback for the c_2 interface; it ignores its argument, so one shared instance serves every
 * caller.
 */
public final class ConsentFormListener implements c_2 {
    public static final ConsentFormListener instance = new ConsentFormListener();

    @Override
    public final void a(b_2 it) {
        // Nothing to do when the callback fires.
    }
}
