/*
 * Apache SSLSocketFactory whose sockets come from its own TLS SSLContext, built on
 * SystemTrustManager, rather than from the keystore passed to the superclass.
 * ContactApi.createHttpClient creates one per client with an empty keystore and registers it for
 * https on port 443.
 */
package cn.daltetix.groupContacts.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 使用自定义TrustManager的SSL套接字工厂
 */
public final class SystemTrustSslSocketFactory extends SSLSocketFactory
{
	SSLContext sslContext;
	final ContactApi api;

	public SystemTrustSslSocketFactory(ContactApi api, KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException
	{
		super(truststore);
		this.api = api;
		sslContext = SSLContext.getInstance("TLS");

		TrustManager tm = new SystemTrustManager(this, api);
		// Null key managers mean no client certificate is offered, and a null random uses the
		// default source.
		sslContext.init(null, new TrustManager[]
		{ tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException
	{
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		// Wraps an existing connection in TLS. The factory's hostname verifier, browser-compatible
		// as set by createHttpClient, throws an IOException on a name mismatch, so the socket is
		// returned only if the name matches.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}
