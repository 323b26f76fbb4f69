/*
 * Checks certificates by handing each call to the platform's default X509 trust manager. The
 * constructor finds that manager by initializing the default TrustManagerFactory with a null
 * keystore, which selects the system's trusted certificates. SystemTrustSslSocketFactory installs
 * this class in its TLS context; the factory and api fields are only stored.
 */
package cn.daltetix.groupContacts.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager
{
	final SystemTrustSslSocketFactory factory;
	final ContactApi api;
	// 系统默认的证书校验器，实际的证书检查交给它完成
	private final X509TrustManager systemTrustManager;

	SystemTrustManager(SystemTrustSslSocketFactory factory, ContactApi api) throws NoSuchAlgorithmException, KeyStoreException
	{
		this.factory = factory;
		this.api = api;

		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null keystore makes the factory use the platform's default trust store.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager tm : tmf.getTrustManagers())
		{
			if (tm instanceof X509TrustManager)
			{
				found = (X509TrustManager) tm;
				break;
			}
		}
		// Without an X509 manager there is nothing to delegate to, so construction fails and
		// SystemTrustSslSocketFactory's constructor fails with it.
		if (found == null)
			throw new NoSuchAlgorithmException("no X509TrustManager");
		systemTrustManager = found;
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		return systemTrustManager.getAcceptedIssuers();
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		systemTrustManager.checkServerTrusted(chain, authType);
	}
}
