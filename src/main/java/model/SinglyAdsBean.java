/*
 * Wraps a single HomeListBean.AdverEntity in one named field, with a plain getter and setter.
 */
package model;

public class SinglyAdsBean {
    private HomeListBean.AdverEntity adveMsgSingleBO;

    public HomeListBean.AdverEntity getAdveMsgSingleBO() {
        return adveMsgSingleBO;
    }

    public void setAdveMsgSingleBO(HomeListBean.AdverEntity adveMsgSingleBO) {
        this.adveMsgSingleBO = adveMsgSingleBO;
    }
}
