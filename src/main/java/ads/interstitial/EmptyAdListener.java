package ads.interstitial;

/**
 * Ad listener with no overrides, for callers that must pass a listener but handle no events.
 */
public final class EmptyAdListener extends d.k.b.b.a.r.a {

    public EmptyAdListener() {
    }
}
