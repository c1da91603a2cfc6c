package com.lanmevel.module.loanmarket.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanmevel.module.loanmarket.fqd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String API_BASE_URL = "https://api.example/";
  public static final String LOAN_BASE_URL = "https://mobileloan.example/";
  public static final String APP_SECRET = "YOUR_APP_SECRET";
  public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/ACFaXhHRvIEt5vVxRdfkJLVKIP/zHzoxfqfCBgU8+MJ7b2lU9t1GKpxaJicWoYJDKSFcNOarEuNYKv0yTrSa66AIhx38L/Nax/dMy6JdToPngWqtKMI7Fs12DK3AMSvMXCp+3NboeOlyOfl+HM48CvNBrHK/xmYsN/vmtI+GWQIDAQAB";
  public static final String RSA_PUBLIC_KEY_ALT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8wJLsJ0ajiOeVyq25Z2x8RmdUofSuDRqAvbLLai/PfNvptYcqVPUa7euxUpPPGqO1FNkzqQYNqpdJxQ8brmWkq9ytVT9VGFHxe0vAMl2ILz6CQ8h5crBuTX9WkU2Bq9QdXg2l6YkXmJSa/DYc4FrGlDxQHZuLGVY40ofw4Xop3wIDAQAB";
}
