/*
 * Holds a name, idCard, phone and a separate desensePhone string.
 */
package model;

public class HistoryQueryUserInfoBean {
    private String name;
    private String idCard;
    private String phone;
    /**
     * Nothing here derives this from phone; each of the two phone fields is set on its own.
     */
    private String desensePhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesensePhone() {
        return desensePhone;
    }

    public void setDesensePhone(String desensePhone) {
        this.desensePhone = desensePhone;
    }
}
