/*
 * Describes one tab entry: type, title, checked and unchecked icon strings, and a jumpType with
 * its jumpAddress. PersonalListBean.MineListBean extends it, so these six fields also describe
 * each item in the personal lists.
 */
package model;

public class MainTabBean {
    private String type;
    private String title;
    private String checkedIcon;
    private String unCheckedIcon;
    /**
     * jumpType and jumpAddress are set separately; nothing here keeps them consistent with each
     * other.
     */
    private String jumpType;
    private String jumpAddress;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCheckedIcon() {
        return checkedIcon;
    }

    public void setCheckedIcon(String checkedIcon) {
        this.checkedIcon = checkedIcon;
    }

    public String getUnCheckedIcon() {
        return unCheckedIcon;
    }

    public void setUnCheckedIcon(String unCheckedIcon) {
        this.unCheckedIcon = unCheckedIcon;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpAddress() {
        return jumpAddress;
    }

    public void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }
}
