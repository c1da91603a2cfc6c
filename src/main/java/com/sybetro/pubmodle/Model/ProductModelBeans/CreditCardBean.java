/*
 * Holds a flag and a nested DataBean with the photo type, the image address and three card
 * identifiers: full number, ID and short number. Every value is read through getters only.
 */
package com.sybetro.pubmodle.Model.ProductModelBeans;

/**
 * The credit card on file: photo address, numbers and how the photo is taken (2 = card scanner).
 */
public class CreditCardBean {
    private boolean flag;
    private DataBean data;

    /**
     * Named isFlag, unlike the getFlag accessors of the Output answers.
     */
    public boolean isFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int photoType;
        private String imgAdd;
        private String creditCardFullNo;
        private String creditCardID;
        private String creditCardShortNo;

        public int getPhotoType() {
            return photoType;
        }

        public String getImgAdd() {
            return imgAdd;
        }

        public String getCreditCardFullNo() {
            return creditCardFullNo;
        }

        public String getCreditCardID() {
            return creditCardID;
        }

        public String getCreditCardShortNo() {
            return creditCardShortNo;
        }
    }
}
