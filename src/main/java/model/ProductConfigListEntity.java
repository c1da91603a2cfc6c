/*
 * Holds one product's title, subTitle, url, code, openSwitch flag and totalNum, plus tag and icon
 * typed as Object. It can be built empty and filled through setters, or built with the
 * seven-argument constructor, which sets every field except totalNum.
 */
package model;

/** A check product of the home list; tag and icon hold an image URL or a mipmap id. */
public class ProductConfigListEntity {
    private String title;
    private String subTitle;
    /**
     * Typed as Object, so a reader checks it with instanceof, for example String against Integer,
     * before use; a wrong cast throws ClassCastException.
     */
    private Object tag;
    private String url;
    private String code;
    private Object icon;
    private boolean openSwitch;
    /**
     * The constructor leaves this null; only setTotalNum fills it.
     */
    private String totalNum;

    /**
     * Leaves every String and Object field null and openSwitch false.
     */
    public ProductConfigListEntity() {
    }

    /**
     * The adjacent String parameters url and code, and the Object parameters tag and icon, can be
     * swapped by mistake without a compile error, so callers follow this exact order.
     */
    public ProductConfigListEntity(String title, String subTitle, Object tag, String url, String code, Object icon, boolean openSwitch) {
        this.title = title;
        this.subTitle = subTitle;
        this.tag = tag;
        this.url = url;
        this.code = code;
        this.icon = icon;
        this.openSwitch = openSwitch;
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

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public boolean isOpenSwitch() {
        return openSwitch;
    }

    public void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
