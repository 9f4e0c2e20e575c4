/*
 * Effect callback that only holds a reference to the drip effect activity and declares no methods
 * of its own.
 */
package app.belnorio.listeners;

import com.belnorio.activity.DripEffectActivity;
import app.effect.base.callback.EffectCallback;

public class DripEffectActivityRef implements EffectCallback {
    public final DripEffectActivity activity;

    public DripEffectActivityRef(DripEffectActivity activity) {
        this.activity = activity;
    }
}
