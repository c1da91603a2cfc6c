package com.sybetro.pubmodle.Model.ProductModelBeans;

/**
 * Identity data already on file: name, ID number and the URLs of the three photos.
 */
public class ProductPhotoBean {
    private String realName;
    private String idCardNO;
    private String headPic;
    private String frontPic;
    private String backPic;

    public String getRealName() {
        return realName;
    }

    public String getIdCardNO() {
        return idCardNO;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getFrontPic() {
        return frontPic;
    }

    public String getBackPic() {
        return backPic;
    }
}
