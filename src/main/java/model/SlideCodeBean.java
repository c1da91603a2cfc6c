/*
 * Holds three strings, original, slide and imgId, each stored and returned unchanged with no
 * checks; unset fields read null.
 */
package model;

public class SlideCodeBean {
    private String original;
    private String slide;
    private String imgId;

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }

    public String getOriginal() {
        return original;
    }

    public String getSlide() {
        return slide;
    }

    /**
     * imgId is set independently of the other two strings.
     */
    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
