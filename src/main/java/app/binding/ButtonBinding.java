/*
 * Keeps the root layout, two buttons and one CustomBanner out of the five views passed in, and
 * drops mainActionLayout.
 */
package app.binding;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.calvaLia.CustomBanner;

public final class ButtonBinding {
    public final RelativeLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final CustomBanner banner;

    public ButtonBinding(RelativeLayout root, Button btnAboutUs, Button btnMainPrivacyPolicy, CustomBanner customAdBanner, RelativeLayout mainActionLayout) {
        this.root = root;
        // firstButton takes the btnAboutUs argument and secondButton takes btnMainPrivacyPolicy,
        // so argument order decides which button each field refers to.
        this.firstButton = btnAboutUs;
        this.secondButton = btnMainPrivacyPolicy;
        this.banner = customAdBanner;
    }
}
