/*
 * Carries one record of detail fields (numbers, flags, text and lists) together with nested beans
 * for an image-and-url activity, name/value items, icon items and ask/answer pairs. All of them
 * are Serializable, so the whole tree can be serialized together. Data goes in through setters and
 * out through getters. The outer bean's text getters turn null into "" and its list getters turn
 * null into a new empty ArrayList, while the number, flag, getLoanActivityBO and nested-bean
 * getters return what was stored.
 */
package com.sybetro.pubmodle.newdetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and stops older serialized copies from being read back.
 */
public class ProductMsgDetailBOBean implements Serializable{

    private String channelCode;
    /**
     * Numeric and boolean fields default to 0, 0.0 or false when never set, and their getters
     * return that value unchanged, so an unset field cannot be told from a real zero or false.
     */
    private int loanSpeed;
    private String showCollect;
    private String marking;
    private String serviceTel;
    private int passRate;
    private int loanLimitMin;
    /**
     * Flags are read through isCompensate and isMember rather than get-prefixed getters.
     */
    private boolean compensate;
    private String id;
    private double loanStar;
    private double interestRate;
    private String interestRateUnit;
    private String interestType;
    private String interestTypeUnit;
    private int loanLimitMax;
    /**
     * Amounts are kept as text with a separate unit field, so no arithmetic or number formatting
     * is applied to them here.
     */
    private String loanMaxAmount;
    private String loanMaxAmountUnit;
    private String loanMinAmount;
    private String loanMinAmountUnit;
    private String logo;
    private String flowImage;
    private boolean member;
    private String name;
    /**
     * List fields may stay null; their getters hide that from readers, and the fields themselves
     * change only through the setters.
     */
    private List<MaterialMsgBOListBean> materialMsgBOList;
    private List<LoanItemListBean> loanItemList;
    private List<String> loanTagList;
    private List<String> flowList;
    private String sceneCode;
    private int loanNumber;
    private String showDetail;
    private String icon;
    private String url;
    private LoanActivityBOBean loanActivityBO;
    private int maxDayPV;
    private int maxDayUV;
    private int loanTermMin;
    private int loanTermMax;
    private String corner;
    private String openMode;
    private String sdkKey;
    private String type;
    private String twoKey;
    private String productOriented;
    private String detailType;
    private String detailUrl;
    private List<String> requirementList;
    private List<LoanAmountItemListBean> loanAmountItemList;
    private List<InterlocutionMsgObjBean> interlocutionMsgBOList;

    /**
     * Written on one line, but follows the same rule as the other text getters: null comes back as
     * "".
     */
    public String getShowDetail(){return showDetail == null ? "":showDetail;}

    public void setShowDetail(String showDetail) { this.showDetail = showDetail; }

    public int getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(int loanNumber) {
        this.loanNumber = loanNumber;
    }

    /**
     * Through this getter an empty string cannot be told apart from an unset value, since both
     * read as "".
     */
    public String getDetailUrl() {
        return detailUrl == null ? "" : detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailType() {
        return detailType == null ? "" : detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLoanTermMin() {
        return loanTermMin;
    }

    public void setLoanTermMin(int loanTermMin) {
        this.loanTermMin = loanTermMin;
    }

    public String getTwoKey() {
        return twoKey == null ? "" : twoKey;
    }

    public void setTwoKey(String twoKey) {
        this.twoKey = twoKey;
    }

    public int getLoanLimitMax() {
        return loanLimitMax;
    }

    /**
     * Setters store values with no checks, so a loanLimitMin above loanLimitMax, or negative
     * limits and terms, are kept as given.
     */
    public void setLoanLimitMax(int loanLimitMax) {
        this.loanLimitMax = loanLimitMax;
    }

    public String getProductOriented() {
        return productOriented == null ? "" : productOriented;
    }

    public void setProductOriented(String productOriented) {
        this.productOriented = productOriented;
    }

    public String getOpenMode() {
        return openMode == null ? "" : openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getSceneCode() {
        return sceneCode == null ? "" : sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getCorner() {
        return corner == null ? "" : corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getLoanMaxAmountUnit() {
        return loanMaxAmountUnit == null ? "" : loanMaxAmountUnit;
    }

    public void setLoanMaxAmountUnit(String loanMaxAmountUnit) {
        this.loanMaxAmountUnit = loanMaxAmountUnit;
    }

    public String getMarking() {
        return marking == null ? "" : marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public String getInterestType() {
        return interestType == null ? "" : interestType;
    }

    public void setInterestType(String interestType) {
        this.interestType = interestType;
    }

    /**
     * An unset id also reads as "", so code keyed on the id sees a blank value rather than null.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceTel() {
        return serviceTel == null ? "" : serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public boolean isCompensate() {
        return compensate;
    }

    public void setCompensate(boolean compensate) {
        this.compensate = compensate;
    }

    public int getLoanLimitMin() {
        return loanLimitMin;
    }

    public void setLoanLimitMin(int loanLimitMin) {
        this.loanLimitMin = loanLimitMin;
    }

    public int getPassRate() {
        return passRate;
    }

    public void setPassRate(int passRate) {
        this.passRate = passRate;
    }

    public String getSdkKey() {
        return sdkKey == null ? "" : sdkKey;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public double getLoanStar() {
        return loanStar;
    }

    public void setLoanStar(double loanStar) {
        this.loanStar = loanStar;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLoanMinAmount() {
        return loanMinAmount == null ? "" : loanMinAmount;
    }

    public void setLoanMinAmount(String loanMinAmount) {
        this.loanMinAmount = loanMinAmount;
    }

    public int getMaxDayUV() {
        return maxDayUV;
    }

    public void setMaxDayUV(int maxDayUV) {
        this.maxDayUV = maxDayUV;
    }

    public String getLoanMinAmountUnit() {
        return loanMinAmountUnit == null ? "" : loanMinAmountUnit;
    }

    public void setLoanMinAmountUnit(String loanMinAmountUnit) {
        this.loanMinAmountUnit = loanMinAmountUnit;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public String getInterestTypeUnit() {
        return interestTypeUnit == null ? "" : interestTypeUnit;
    }

    public void setInterestTypeUnit(String interestTypeUnit) {
        this.interestTypeUnit = interestTypeUnit;
    }

    public String getInterestRateUnit() {
        return interestRateUnit == null ? "" : interestRateUnit;
    }

    public void setInterestRateUnit(String interestRateUnit) {
        this.interestRateUnit = interestRateUnit;
    }

    public String getLoanMaxAmount() {
        return loanMaxAmount == null ? "" : loanMaxAmount;
    }

    public void setLoanMaxAmount(String loanMaxAmount) {
        this.loanMaxAmount = loanMaxAmount;
    }

    public String getChannelCode() {
        return channelCode == null ? "" : channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getMaxDayPV() {
        return maxDayPV;
    }

    public void setMaxDayPV(int maxDayPV) {
        this.maxDayPV = maxDayPV;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * Returns the stored reference, possibly null; unlike the text and list getters there is no
     * default object here.
     */
    public LoanActivityBOBean getLoanActivityBO() {
        return loanActivityBO;
    }

    public void setLoanActivityBO(LoanActivityBOBean loanActivityBO) {
        this.loanActivityBO = loanActivityBO;
    }

    public String getShowCollect() {
        return showCollect == null ? "" : showCollect;
    }

    public void setShowCollect(String showCollect) {
        this.showCollect = showCollect;
    }

    public int getLoanSpeed() {
        return loanSpeed;
    }

    public void setLoanSpeed(int loanSpeed) {
        this.loanSpeed = loanSpeed;
    }

    /**
     * A bean built without setName returns "" here, not null.
     */
    public String getName() {
        return name == null ? "" :name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLoanTermMax() {
        return loanTermMax;
    }

    public void setLoanTermMax(int loanTermMax) {
        this.loanTermMax = loanTermMax;
    }

    public String getLogo() {
        return logo == null ? "" :logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFlowImage() {
        return flowImage == null ? "" : flowImage;
    }

    public void setFlowImage(String flowImage) {
        this.flowImage = flowImage;
    }

    /**
     * While the field is null, each call returns a fresh ArrayList that is not stored, so adding
     * to it changes nothing in the bean. Once a list is set, that same reference comes back and
     * edits to it reach the bean.
     */
    public List<MaterialMsgBOListBean> getMaterialMsgBOList() {
        return materialMsgBOList == null ? new ArrayList<>():materialMsgBOList;
    }

    /**
     * Stores the given reference as is, so the bean and the caller share one list afterwards.
     */
    public void setMaterialMsgBOList(List<MaterialMsgBOListBean> materialMsgBOList) {
        this.materialMsgBOList = materialMsgBOList;
    }

    /**
     * Same null rule as getMaterialMsgBOList: a new empty list on each call while the field is
     * null.
     */
    public List<String> getLoanTagList() {
        return loanTagList == null ? new ArrayList<>() : loanTagList;
    }

    public void setLoanTagList(List<String> loanTagList) {
        this.loanTagList = loanTagList;
    }

    public List<String> getFlowList() {
        return flowList == null ? new ArrayList<>() : flowList;
    }

    public void setFlowList(List<String> flowList) {
        this.flowList = flowList;
    }

    /**
     * Callers can iterate the result without a null check, since a null field becomes an empty
     * list.
     */
    public List<LoanItemListBean> getLoanItemList() {
        return loanItemList == null ? new ArrayList<>():loanItemList;
    }

    public void setLoanItemList(List<LoanItemListBean> loanItemList) {
        this.loanItemList = loanItemList;
    }

    /**
     * Same fresh-empty-list rule as the other list getters.
     */
    public List<String> getRequirementList() {
        return requirementList == null ? new ArrayList<>() : requirementList;
    }

    public void setRequirementList(List<String> requirementList) {
        this.requirementList = requirementList;
    }

    public List<LoanAmountItemListBean> getLoanAmountItemList() {
        return loanAmountItemList == null ? new ArrayList<>():loanAmountItemList;
    }

    public void setLoanAmountItemList(List<LoanAmountItemListBean> loanAmountItemList) {
        this.loanAmountItemList = loanAmountItemList;
    }

    /**
     * Last list getter and the same rule: a null field yields a new empty ArrayList, never null.
     */
    public List<InterlocutionMsgObjBean> getInterlocutionMsgBOList() {
        return interlocutionMsgBOList == null ? new ArrayList<>() : interlocutionMsgBOList;
    }

    public void setInterlocutionMsgBOList(List<InterlocutionMsgObjBean> interlocutionMsgBOList) {
        this.interlocutionMsgBOList = interlocutionMsgBOList;
    }

    /**
     * Nested beans return their fields exactly as stored, so unlike the outer bean their getters
     * can yield null.
     */
    public static class LoanActivityBOBean  implements Serializable{
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Same name and value shape as LoanItemListBean but a separate type, so the two lists cannot
     * hold each other's items.
     */
    public static class LoanAmountItemListBean  implements Serializable{

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class LoanItemListBean  implements Serializable{

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Adds an icon string to the name and value pair; all three come back null if never set.
     */
    public static class MaterialMsgBOListBean implements Serializable{

        private String icon;
        private String name;
        private String value;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Holds ask and answer strings, both returned as stored, null included.
     */
    public static class InterlocutionMsgObjBean implements Serializable{

        private String answer;
        private String ask;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAsk() {
            return ask;
        }

        public void setAsk(String ask) {
            this.ask = ask;
        }
    }
}
