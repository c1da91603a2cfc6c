/*
 * Groups one AdverEntity, a list of ProductConfigListEntity and one LanmeVelEntity, each null
 * until set. The two nested classes below are plain string holders whose setters and getters store
 * and return values unchanged.
 */
package model;

import java.util.List;

public class HomeListBean {
    /**
     * Its type is the static AdverEntity below, so one can be created without a HomeListBean.
     */
    private AdverEntity adver;
    /**
     * Stored and returned by reference, not copied.
     */
    private List<ProductConfigListEntity> productConfigList;
    /**
     * Outside this class a LanmeVelEntity is built with outer.new LanmeVelEntity(), and each
     * instance keeps a reference to that HomeListBean.
     */
    private LanmeVelEntity lanmeVel;

    public void setProductConfigList(List<ProductConfigListEntity> productConfigList) {
        this.productConfigList = productConfigList;
    }

    public void setAdver(AdverEntity adver) {
        this.adver = adver;
    }

    public void setLanmeVel(LanmeVelEntity lanmeVel) {
        this.lanmeVel = lanmeVel;
    }

    public List<ProductConfigListEntity> getProductConfigList() {
        return productConfigList;
    }

    public AdverEntity getAdver() {
        return adver;
    }

    public LanmeVelEntity getLanmeVel() {
        return lanmeVel;
    }

    /**
     * A static nested class, so other beans (SinglyAdsBean, PersonalListBean, HomeBean) reuse it.
     */
    public static class AdverEntity {
        /**
         * Every field is a String stored as given; nothing here parses or validates the ids, urls
         * or the exist and hasLogin values.
         */
        private String exist;
        private String marking;
        private String subtitle;
        private String icon;
        private String name;
        private String logo;
        private String hasLogin;
        private String shareUrl;
        private String id;
        private String url;

        public void setExist(String exist) {
            this.exist = exist;
        }

        public void setMarking(String marking) {
            this.marking = marking;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setHasLogin(String hasLogin) {
            this.hasLogin = hasLogin;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getExist() {
            return exist;
        }

        public String getMarking() {
            return marking;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getHasLogin() {
            return hasLogin;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * id and url are independent; nothing links or checks them.
         */
        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Non-static, so it needs an enclosing HomeListBean instance.
     */
    public class LanmeVelEntity {
        /**
         * All four values, score and grade included, are strings stored unparsed, so any numeric
         * use needs conversion by the caller.
         */
        private String autoId;
        private String score;
        private String grade;
        private String reportNo;

        public void setScore(String score) {
            this.score = score;
        }

        public void setAutoId(String autoId) {
            this.autoId = autoId;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setReportNo(String reportNo) {
            this.reportNo = reportNo;
        }

        public String getScore() {
            return score;
        }

        public String getAutoId() {
            return autoId;
        }

        public String getGrade() {
            return grade;
        }

        public String getReportNo() {
            return reportNo;
        }
    }
}
