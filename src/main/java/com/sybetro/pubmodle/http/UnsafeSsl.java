/*
 * Installs a process-wide default TLS socket factory for HttpsURLConnection, built from the
 * platform's default trust managers. It also exposes a hostname verifier that delegates to the
 * default verifier captured when the class is initialized.
 */
package com.sybetro.pubmodle.http;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class UnsafeSsl {

	public static void trustAllCertificates() {
		try {
			// Use the platform's default trust managers so certificate chains are still validated
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default set of trusted
			// certificates.
			factory.init((KeyStore) null);
			TrustManager[] trustManagers = factory.getTrustManagers();

			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustManagers, new SecureRandom());

			// This affects every later HttpsURLConnection that does not set its own factory; any
			// exception is caught and ignored, leaving the previous default in place.
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
	    }
	}  

	/**
	 * Read once at class initialization, so later changes to the global default are not seen here.
	 */
	private static final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public static HostnameVerifier allowAllHostnames = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return defaultHostnameVerifier.verify(hostname, session);
		}
	};
}
