/*
 * Build-time constants for the payment module: the H5 page addresses, the release flags and two
 * Base64 RSA public keys. ApiParams copies the four page URLs into its own static fields, and
 * RsaUtils decodes PUBLIC_KEY to decrypt data from the server and PUBLIC_KEY_ALT to encrypt
 * outgoing data.
 */
package com.lanmevel.module.xnpay;

public final class AppConfig {

    public static final String ACCOUNT_CENTER_URL = "https://h5.example/accountCenter";
    public static final String BASE_URL = "http://h5.example";
    public static final String BUILD_TYPE = "release";
    public static final String CHECKOUT_URL = "https://h5.example/cashier/checkout?env=app";
    public static final String FLAVOR = "";
    public static final boolean IS_TEST_ENV = false;
    public static final String NEW_CARD_URL = "https://h5.example/cashier/newcard?env=app";
    public static final String PACKAGE_NAME = "com.lanmevel.module.xnpay";
    /**
     * X.509 SubjectPublicKeyInfo bytes in Base64, which is the form RsaUtils parses with
     * X509EncodedKeySpec.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/ACFaXhHRvIEt5vVxRdfkJLVKIP/zHzoxfqfCBgU8+MJ7b2lU9t1GKpxaJicWoYJDKSFcNOarEuNYKv0yTrSa66AIhx38L/Nax/dMy6JdToPngWqtKMI7Fs12DK3AMSvMXCp+3NboeOlyOfl+HM48CvNBrHK/xmYsN/vmtI+GWQIDAQAB";
    public static final String PUBLIC_KEY_ALT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8wJLsJ0ajiOeVyq25Z2x8RmdUofSuDRqAvbLLai/PfNvptYcqVPUa7euxUpPPGqO1FNkzqQYNqpdJxQ8brmWkq9ytVT9VGFHxe0vAMl2ILz6CQ8h5crBuTX9WkU2Bq9QdXg2l6YkXmJSa/DYc4FrGlDxQHZuLGVY40ofw4Xop3wIDAQAB";
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
}
