/*
 * Provides SSL sockets only through the layered createSocket. That method takes the address of an
 * already connected socket and opens a new SSL connection to that address and port with the
 * platform SSLCertificateSocketFactory. It sets the TLS hostname to the stored host, and
 * ExpiryIgnoringTrustManager wrapping the default X509 trust manager checks the server
 * certificates. Every other createSocket returns null, and both cipher-suite lists are empty.
 */
package app.monitor;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * CertSocketFactory
 */
public final class CertSocketFactory extends SSLSocketFactory {
    /**
     * Holds the first host passed to the layered createSocket; later calls keep it even when they
     * pass another host.
     */
    public String host;

    @Override
    public final Socket createSocket() {
        return null;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public final Socket createSocket(String remoteHost, int remotePort) {
        return null;
    }

    @Override
    public final Socket createSocket(String remoteHost, int remotePort,
                                     InetAddress localAddress, int localPort) {
        return null;
    }

    @Override
    public final Socket createSocket(InetAddress remoteAddress, int remotePort) {
        return null;
    }

    @Override
    public final Socket createSocket(InetAddress remoteAddress, int remotePort,
                                     InetAddress localAddress, int localPort) {
        return null;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        if (this.host == null) {
            this.host = host;
        }
        Logger.log("", "host", this.host, "port", port, "autoClose", autoClose);
        InetAddress address = socket.getInetAddress();
        if (autoClose) {
            socket.close();
        }
        // Passing 0 to getDefault means no handshake timeout.
        SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        try {
            TrustManagerFactory trustManagerFactory;
            trustManagerFactory = TrustManagerFactory.getInstance("X509");
            // A null KeyStore loads the platform's default trusted CAs. If this setup throws, the
            // error is logged and the factory keeps its own trust managers.
            trustManagerFactory.init((KeyStore) null);
            TrustManager tm = trustManagerFactory.getTrustManagers()[0];
            ExpiryIgnoringTrustManager delegate = new ExpiryIgnoringTrustManager();
            delegate.delegate = tm;
            factory.setTrustManagers(new TrustManager[]{delegate});
        } catch (Exception e) {
            Logger.log("", e);
        }
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(address, port);
        // Turns on SNI with the stored host before any handshake. The getSession call in the log
        // line below then runs the handshake if it has not run yet.
        factory.setHostname(sslSocket, this.host);
        Logger.log("", "SSLSession PeerHost", sslSocket.getSession().getPeerHost());
        return sslSocket;
    }
}
