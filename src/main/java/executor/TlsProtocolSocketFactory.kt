/*
 * Hands out TLS sockets from a default platform context and limits each one to the configured
 * protocol versions before returning it. Cipher suite queries pass through to the delegate
 * unchanged.
 */
package executor

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

// Wraps the platform TLS socket factory and enables only the given protocol versions on every socket it creates.
class TlsProtocolSocketFactory(val protocols: Array<String>) : SSLSocketFactory() {
    val delegate: SSLSocketFactory

    init {
        val sslContext = SSLContext.getInstance("TLS")
        // Null arguments make JSSE use its default key managers, trust managers and random source.
        sslContext.init(null, null, null)
        delegate = sslContext.socketFactory
    }

    /**
     * Non-TLS sockets are returned untouched; setEnabledProtocols throws IllegalArgumentException
     * when a listed version is unsupported, so a bad protocols array fails when a socket is
     * created.
     */
    fun applyProtocols(socket: Socket) {
        if (socket is SSLSocket) {
            socket.enabledProtocols = protocols
        }
    }

    override fun createSocket(): Socket {
        return delegate.createSocket().also(::applyProtocols)
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    /**
     * Layers TLS over an already connected socket; the protocol limit is set before any handshake,
     * which starts only on first I/O or startHandshake.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return delegate.createSocket(s, host, port, autoClose).also(::applyProtocols)
    }

    override fun createSocket(host: String, port: Int): Socket {
        return delegate.createSocket(host, port).also(::applyProtocols)
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return delegate.createSocket(host, port, localHost, localPort).also(::applyProtocols)
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return delegate.createSocket(host, port).also(::applyProtocols)
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return delegate.createSocket(address, port, localAddress, localPort).also(::applyProtocols)
    }

}
