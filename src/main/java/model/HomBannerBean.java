/*
 * Holds a list of AdveMsgAssembleBOListBean entries, each with id, logo, url, twoKey and marking
 * strings. HomeBean.AdversBean extends the nested class, so both types share these five fields.
 */
package model;

import java.util.List;

public class HomBannerBean {
    private List<AdveMsgAssembleBOListBean> adveMsgAssembleBOList;

    public List<AdveMsgAssembleBOListBean> getAdveMsgAssembleBOList() {
        return adveMsgAssembleBOList;
    }

    public void setAdveMsgAssembleBOList(List<AdveMsgAssembleBOListBean> adveMsgAssembleBOList) {
        this.adveMsgAssembleBOList = adveMsgAssembleBOList;
    }

    /**
     * Static nested, so it can be created and subclassed without an outer HomBannerBean. Any field
     * change here also changes HomeBean.AdversBean.
     */
    public static class AdveMsgAssembleBOListBean {
        private String id;
        private String logo;
        private String url;
        private String twoKey;
        private String marking;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTwoKey() {
            return twoKey;
        }

        public void setTwoKey(String twoKey) {
            this.twoKey = twoKey;
        }

        public String getMarking() {
            return marking;
        }

        public void setMarking(String marking) {
            this.marking = marking;
        }

    }
}
