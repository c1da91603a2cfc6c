/*
 * Builds an SSLSocketFactory that trusts only the certificates passed in, with optional client
 * keys read from a BKS key store.
 */
package com.zh.networkframe.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSLSocketFactory that trusts only the given certificates, with an optional client
 * key store (BKS) and its password.
 */
public class SslHelper {

    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store to hold the given certificates.
            trustStore.load(null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int index = 0;
            for (InputStream in : certificates) {
                Certificate cert = factory.generateCertificate(in);
                // Aliases are "0", "1" and so on, one per stream, in array order.
                trustStore.setCertificateEntry(Integer.toString(index++), cert);
                // Each certificate stream is closed after it is read; the BKS stream is left open.
                in.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);

            KeyManager[] keyManagers = null;
            // Client keys are loaded only when both the file and the password are given; otherwise
            // keyManagers stays null and no client key is offered.
            if (bksFile != null && password != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }

            SSLContext context = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the context use its default source.
            context.init(keyManagers, tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as a bad certificate or a wrong password, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
