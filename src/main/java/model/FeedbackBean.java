/*
 * Wraps the list of feedback types; the list is stored and returned by reference and is null until
 * set.
 */
package model;

import java.util.List;

public class FeedbackBean {

    private List<FeedbackTypeBean> typeList;

    public void setTypeList(List<FeedbackTypeBean> typeList) {
        this.typeList = typeList;
    }

    public List<FeedbackTypeBean> getTypeList() {
        return this.typeList;
    }
}
