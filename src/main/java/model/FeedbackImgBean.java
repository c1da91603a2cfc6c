/*
 * Holds one feedback image reference typed as Object, so readers must check its actual type before
 * use.
 */
package model;

public class FeedbackImgBean {
    private Object imgPath;

    public FeedbackImgBean(Object imgPath) {
        this.imgPath = imgPath;
    }

    public Object getImgPath() {
        return imgPath;
    }

    public void setImgPath(Object imgPath) {
        this.imgPath = imgPath;
    }
}
