package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import d.l.c.a.a.b.c_2;
import d.l.c.a.a.b.e_2;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a {

    /**
     * Default HostnameVerifier for verify host
     */
    private static final HostnameVerifier a = new d.l.c.a.a.b.f.a();

    /**
     * Returns the hostname verifier.
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier a() {
        return a;
    }

    /**
     * Creates an SSL socket factory that trusts the keystore bundled in the brand's assets.
     *
     * @param context context
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory a(Context context) {
        try {
            // The keystore asset name is prefixed with the brand path, so each brand ships its own
            // grs_sp.bks.
            InputStream keystoreFile = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            e_2 keyStore = new e_2(keystoreFile, "");
            return new c_2(keyStore);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Failures are rethrown as an unchecked AssertionError, so callers never receive null
            // and get no checked exception to handle.
            throw new AssertionError(e);
        }
    }
}
