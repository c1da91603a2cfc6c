/*
 * Plain holder for the business part of one collected record: UI content, entrance and business
 * parameter strings, user and product state, and a nested UARecommend. There is no logic here;
 * every field is null until its setter runs.
 */
package com.lanmevel.uabehavior.bean;

import com.lanmevel.uabehavior.bean.output.UARecommend;

public class UABusinessInfo {

    private String ui_content;//ui内容
    private String entrance_para;
    private String bs_para;
    private String user_state;
    private String product_state;
    /**
     * The only nested object here; the other fields are plain strings.
     */
    private UARecommend recommend;


    public String getUi_content() {
        return ui_content;
    }

    public void setUi_content(String ui_content) {
        this.ui_content = ui_content;
    }

    public String getEntrance_para() {
        return entrance_para;
    }

    public void setEntrance_para(String entrance_para) {
        this.entrance_para = entrance_para;
    }

    public String getBs_para() {
        return bs_para;
    }

    public void setBs_para(String bs_para) {
        this.bs_para = bs_para;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public String getProduct_state() {
        return product_state;
    }

    public void setProduct_state(String product_state) {
        this.product_state = product_state;
    }

    public UARecommend getRecommend() {
        return recommend;
    }

    public void setRecommend(UARecommend recommend) {
        this.recommend = recommend;
    }
}
