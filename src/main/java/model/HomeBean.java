/*
 * Gathers three parts: a list of AdversBean entries, one AdverBean, and a list of
 * ProductConfigListBean products. AdversBean and AdverBean add nothing. They only rename
 * HomBannerBean.AdveMsgAssembleBOListBean and HomeListBean.AdverEntity, so they carry exactly
 * their parents' fields. ProductConfigListBean holds a product's code, texts, color, images, url
 * and an openSwitch flag.
 */
package model;

import java.util.List;

public class HomeBean {
    private List<AdversBean> advers;
    private AdverBean adver;
    private List<ProductConfigListBean> productConfigList;

    public List<AdversBean> getAdvers() {
        return advers;
    }

    public void setAdvers(List<AdversBean> advers) {
        this.advers = advers;
    }

    public AdverBean getAdver() {
        return adver;
    }

    public void setAdver(AdverBean adver) {
        this.adver = adver;
    }

    public List<ProductConfigListBean> getProductConfigList() {
        return productConfigList;
    }

    public void setProductConfigList(List<ProductConfigListBean> productConfigList) {
        this.productConfigList = productConfigList;
    }

    /**
     * Empty subclass: it inherits id, logo, url, twoKey and marking unchanged, so an AdversBean
     * can be passed wherever the parent type is expected.
     */
    public static class AdversBean extends HomBannerBean.AdveMsgAssembleBOListBean {
    }

    /**
     * Empty subclass of HomeListBean.AdverEntity; it adds no fields of its own.
     */
    public static class AdverBean extends HomeListBean.AdverEntity {
    }

    /**
     * Not the same type as HomeCheckState.ProductConfigListBean despite the shared name. That one
     * holds only code and status, so the two cannot be assigned to each other.
     */
    public static class ProductConfigListBean {
        private String code;
        private String title;
        private String subTitle;
        /**
         * A count kept as text, so nothing is parsed here; ProductConfigListEntity keeps a similar
         * value as totalNum.
         */
        private String totalNumStr;
        /**
         * A String, so turning it into a color value is left to whoever reads this bean.
         */
        private String textColor;
        private String logo;
        private String icon;
        private String tag;
        private String titleImg;
        private String bgimg;
        private String buttonImg;
        private String url;
        /**
         * Defaults to false when never set.
         */
        private boolean openSwitch;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTotalNumStr() {
            return totalNumStr;
        }

        public void setTotalNumStr(String totalNumStr) {
            this.totalNumStr = totalNumStr;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public String getButtonImg() {
            return buttonImg;
        }

        public void setButtonImg(String buttonImg) {
            this.buttonImg = buttonImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isOpenSwitch() {
            return openSwitch;
        }

        public void setOpenSwitch(boolean openSwitch) {
            this.openSwitch = openSwitch;
        }

    }
}
