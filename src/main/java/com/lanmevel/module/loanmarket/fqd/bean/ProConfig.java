/*
 * Holds four independent parts: an ad list, a list of theme entries, a single status-and-link
 * block, and a single header block. Each part is null when the data lacks it. The ad list reuses
 * ProductMsgDetail like the other product lists. Theme entries carry their own jump data, so each
 * can open a url, a channel or a scene.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

import java.util.List;

/**
 * Loan tab configuration: top banners, theme entries, the help-loan header and empty view.
 */
public class ProConfig {
    /**
     * This uses the same element type as LoanClassifyBean's and LoanMarketBottomBananerBean's ad
     * lists.
     */
    private List<ProductMsgDetail> adveMsgAssembleBOList;
    /**
     * The list order is kept exactly as received.
     */
    private List<LexiconBOListBean> lexiconBOList;
    private BslendBOBean bslendBO;
    private HelpLoanConfigBOBean helpLoanConfigBO;

    public List<ProductMsgDetail> getAdveMsgAssembleBOList() {
        return adveMsgAssembleBOList;
    }

    public void setAdveMsgAssembleBOList(List<ProductMsgDetail> adveMsgAssembleBOList) {
        this.adveMsgAssembleBOList = adveMsgAssembleBOList;
    }

    public List<LexiconBOListBean> getLexiconBOList() {
        return lexiconBOList;
    }

    public void setLexiconBOList(List<LexiconBOListBean> lexiconBOList) {
        this.lexiconBOList = lexiconBOList;
    }

    public BslendBOBean getBslendBO() {
        return bslendBO;
    }

    public void setBslendBO(BslendBOBean bslendBO) {
        this.bslendBO = bslendBO;
    }

    public HelpLoanConfigBOBean getHelpLoanConfigBO() {
        return helpLoanConfigBO;
    }

    public void setHelpLoanConfigBO(HelpLoanConfigBOBean helpLoanConfigBO) {
        this.helpLoanConfigBO = helpLoanConfigBO;
    }

    /**
     * A theme entry holds its id and name, an icon and a corner badge, and the jump data: jump,
     * presentation, url, channelCode and sceneCode. All fields are plain strings with no fixed set
     * of values in this class.
     */
    public static class LexiconBOListBean {
        private String id;
        private String name;
        /**
         * jump and presentation are opaque strings here; this class reads no meaning into them.
         */
        private String jump;
        private String presentation;
        private String url;
        private String channelCode;
        private String sceneCode;
        private String logo;
        /**
         * corner is held separately from logo, so an entry can show a badge over its icon.
         */
        private String corner;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getPresentation() {
            return presentation;
        }

        public void setPresentation(String presentation) {
            this.presentation = presentation;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getSceneCode() {
            return sceneCode;
        }

        public void setSceneCode(String sceneCode) {
            this.sceneCode = sceneCode;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCorner() {
            return corner;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }
    }

    /**
     * Holds a status string with a link url and a picture url. Which status values show the block
     * is decided outside this class.
     */
    public static class BslendBOBean {
        private String status;
        private String linkUrl;
        private String picUrl;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Holds the header's icon url, title text and target url.
     */
    public static class HelpLoanConfigBOBean {
        private String icon;
        private String title;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
