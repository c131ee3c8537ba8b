/*
 * Every createSocket overload passes its arguments to a delegate factory unchanged. The delegate's
 * socket then goes through enableTlsProtocols before it is returned. The two cipher-suite queries
 * return the delegate's lists as they are. The delegate is built once, in the package-private
 * constructor, from a plain TLS context, and every later call shares it.
 */
package sx.map.com.utils.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a default TLS socket factory. Every socket it creates is limited to TLS 1.3 and 1.2,
 * keeping whichever of these the socket supports.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * These must match the names that SSLSocket.getSupportedProtocols reports exactly. If neither
     * matches, contains finds nothing and the socket is left unrestricted.
     */
    private static final String TLS_1_3_PROTOCOL = "TLSv1.3";
    private static final String TLS_1_2_PROTOCOL = "TLSv1.2";

    private SSLSocketFactory delegate;

    /**
     * Passing null key managers, trust managers and random source lets the installed JSSE provider
     * use its defaults, so certificates are checked against the platform trust store.
     */
    TlsSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, null, null);
        delegate = ctx.getSocketFactory();
    }

    /**
     * Null and non-SSL sockets are returned unchanged. Any other supported version, such as
     * TLSv1.1 or TLSv1, is turned off whenever one of the two is found. If neither is
     * supported, the socket keeps its own enabled list.
     */
    static Socket enableTlsProtocols(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] supportedProtocols = sslSocket.getSupportedProtocols();
            // Arrays.asList gives a fixed-size view of the array, which is enough for the contains
            // checks below.
            List<String> preferredProtocols = Arrays.asList(supportedProtocols);
            List<String> enabledProtocols = new ArrayList<>();
            // 按优先级检查: TLS 1.3 -> TLS 1.2
            if (preferredProtocols.contains(TLS_1_3_PROTOCOL)) {
                // Adding 1.3 before 1.2 keeps that order in the final array. For example,
                // supported {TLSv1, TLSv1.1, TLSv1.2} leaves only {TLSv1.2} enabled.
                enabledProtocols.add(TLS_1_3_PROTOCOL);
            }
            if (preferredProtocols.contains(TLS_1_2_PROTOCOL)) {
                enabledProtocols.add(TLS_1_2_PROTOCOL);
            }
            // The call is skipped when the list is empty, because an empty array would leave the
            // socket with no protocol to negotiate.
            if (enabledProtocols.size() > 0) {
                sslSocket.setEnabledProtocols(enabledProtocols.toArray(new String[enabledProtocols.size()]));
            }
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an already connected socket. autoClose decides whether
        // closing the TLS socket also closes the one underneath.
        return enableTlsProtocols(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTlsProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTlsProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
