/*
 * Answer wrapper with a flag, a message and an Operator holding one mobile number and one
 * password.
 */
package com.sybetro.pubmodle.Model.Output;

/**
 * The carrier account saved for the user, used to prefill the form.
 */
public class ProductOperatorOutput {
    private boolean flag;
    private String msg;
    private Operator data;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public Operator getData() {
        return data;
    }

    /**
     * Both values are kept as plain strings and exposed only through getters.
     */
    public static class Operator {
        private String mobile;
        private String password;

        public String getMobile() {
            return mobile;
        }

        public String getPassword() {
            return password;
        }
    }
}
