/*
 * Builds a TLS socket factory whose trust rests on one certificate read from a stream. It puts
 * that certificate into a fresh in-memory key store and derives trust managers from the store.
 * certificatePem holds a certificate as PEM text, but the method takes a stream, so the caller
 * supplies the bytes. Every caught failure is printed and turned into a null result, so callers
 * must check for null before use.
 */
package com.galsanex.treefinancetools;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslCertUtils {
    /**
     * PEM form is a BEGIN line, Base64 body lines each ending in a newline, and an END line. An
     * X.509 CertificateFactory accepts this text as well as raw DER.
     */
    public final static String certificatePem = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFCDCCA/CgAwIBAgIQeO1prjITVS5m0KXFCtTN2zANBgkqhkiG9w0BAQsFADB+MQswCQYDVQQG\n" +
            "EwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAdBgNVBAsTFlN5bWFudGVjIFRy\n" +
            "dXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVjIENsYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAt\n" +
            "IEc0MB4XDTE1MDgyODAwMDAwMFoXDTE4MDgyNzIzNTk1OVowgYoxCzAJBgNVBAYTAkNOMREwDwYD\n" +
            "VQQIDAh6aGVqaWFuZzERMA8GA1UEBwwIaGFuZ3pob3UxLTArBgNVBAoMJOadreW3nuWkp+agkee9\n" +
            "kee7nOaKgOacr+aciemZkOWFrOWPuDELMAkGA1UECwwCSVQxGTAXBgNVBAMMEHd3dy45MWdmZC5j\n" +
            "b20uY24wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCwxiYRB1DoiLYe/+xHv8ks4gmN\n" +
            "/L3zghqWIFLdf5gJTz36Sk0AH66tUgzDB2sPJc0WZwD5iOdIqjUQnzlEgqQqz60dBpn9n/aar87n\n" +
            "CcE55r374viMTr9CFDKV57YhuQLyNm2BFWaIt997+7vyB93Wg+NPV8QgVaQOI9CZ9aU4aM8VLiCh\n" +
            "CCDdVCSOCWoPNQIVJRCvGil77cXn6jkdrGsk/zQDKTRJ1UEx0rbIcVVPrzsIsAsj87NOc2HNTBoH\n" +
            "gCriSL9JT8V4T3bl+Z8gXxrN/aSd3mBayKEPpdVHEpNZbWsU2vY/CnYMylHOrBwIcus3KOiXNR/8\n" +
            "wSoj/qYIvSZrAgMBAAGjggFzMIIBbzApBgNVHREEIjAgghB3d3cuOTFnZmQuY29tLmNuggw5MWdm\n" +
            "ZC5jb20uY24wCQYDVR0TBAIwADAOBgNVHQ8BAf8EBAMCBaAwKwYDVR0fBCQwIjAgoB6gHIYaaHR0\n" +
            "cDovL3NzLnN5bWNiLmNvbS9zcy5jcmwwYQYDVR0gBFowWDBWBgZngQwBAgIwTDAjBggrBgEFBQcC\n" +
            "ARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIwGQwXaHR0cHM6Ly9kLnN5bWNi\n" +
            "LmNvbS9ycGEwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMB8GA1UdIwQYMBaAFF9gz2GQ\n" +
            "Vd+EQxSKYCqy9Xr0QxjvMFcGCCsGAQUFBwEBBEswSTAfBggrBgEFBQcwAYYTaHR0cDovL3NzLnN5\n" +
            "bWNkLmNvbTAmBggrBgEFBQcwAoYaaHR0cDovL3NzLnN5bWNiLmNvbS9zcy5jcnQwDQYJKoZIhvcN\n" +
            "AQELBQADggEBADA99AgFvltFQgTzFy8Oq/YGGH6MMp0LbP8ZEV/frhcotNsmULxeEU82YuYNB3l7\n" +
            "M9gHzGJfnNbhnMll1gLCFlFHNjua3FK3DC10+7ktH7EEPu2G8Dpk6JPneZtnoJTr1PFtu9pfxxo8\n" +
            "Jd6iVpUlqeHuvlW+bSw4DpPRE6ZUHvGNYQwaZT5dQwKF4akH4CBbUbT9VW6DdCn8jKDJZGiq63Cx\n" +
            "6wRPr70nJhBqS1zrjjWkA934IPfBFawzeTP9BrnvRlFYf1rQYFUqhEfCshBoI0Mayi8YF5WqtJkh\n" +
            "Kb9kvfO/9PgWjgKt2qTolCgLnGNXzONuQiPeHoOuXU2qXXSLa8M=\n" +
            "-----END CERTIFICATE-----";

    public static SSLSocketFactory createSslSocketFactory(InputStream crtIs) {
        SSLSocketFactory factory = null;
        try {
            // 证书工厂
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate cer = null;
            // The stream is closed in finally whether parsing succeeds or fails, so the caller
            // must not read it afterwards. A failure thrown by close itself lands in the
            // IOException branch.
            try {
                cer = certificateFactory.generateCertificate(crtIs);
            } finally {
                crtIs.close();
            }
            //For more information about Keystore, please refer to getDefaultType().
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream and a null password creates an empty store. Without this
            // call, setCertificateEntry throws KeyStoreException because the store is
            // uninitialised.
            keyStore.load(null, null);
            // The store holds only this one entry, so the trust managers accept only chains that
            // lead to this certificate.
            keyStore.setCertificateEntry("ca", cer);
            // 构造TrustManagerFactory
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            // Asks the provider named AndroidOpenSSL for TLSv1.2. If that provider is absent,
            // NoSuchProviderException is thrown and caught, and the method returns null.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2", "AndroidOpenSSL");
            // Passing null key managers means no client certificate is offered. Passing a null
            // random source selects the default one.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            factory = sslContext.getSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        // Null when any of the caught exceptions occurred, otherwise a ready factory.
        return factory;
    }

}
