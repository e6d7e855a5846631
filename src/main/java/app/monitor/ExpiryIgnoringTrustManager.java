/*
 * Passes server certificate checks to delegate, which must be set to an X509TrustManager before
 * use, or the cast or call throws. Client checks do nothing, and getAcceptedIssuers returns null.
 */
package app.monitor;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class ExpiryIgnoringTrustManager implements X509TrustManager {
    public TrustManager delegate;

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        ((X509TrustManager) delegate).checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
