/*
 * Interface for ad types that load, show and dismiss an ad.
 */
package ads.interstitial;

public interface AdController {

    public void load();

    public void show();

    public void dismiss();
}
