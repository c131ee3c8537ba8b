/*
 * initSSLSocketFactory builds a TLS SSLContext whose only trust manager comes from
 * initTrustManager. That trust manager is the platform's default X.509 one. Checked security
 * exceptions from either method come out as IllegalStateException, so callers see an unchecked
 * failure.
 */
package sx.map.com.net.downloadbreakpoint.https;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;
import java.security.KeyManagementException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the breakpoint downloader: the platform's default trust store.
 */
public class HttpsSecurity {

    public static X509TrustManager initTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used. If there is none, an
            // IllegalStateException is thrown.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory initSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented. A null SecureRandom makes
            // the context use its default source.
            context.init(null, new TrustManager[]{initTrustManager()}, null);
            return context.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new IllegalStateException(e);
        }
    }
}
