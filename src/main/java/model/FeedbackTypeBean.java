/*
 * One feedback category with a type string, a name and a check flag.
 */
package model;

public class FeedbackTypeBean {
    private String type;
    private String name;
    /**
     * The only non-String field; it is false until setCheck(true) runs.
     */
    private boolean check;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
