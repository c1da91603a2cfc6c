/*
 * Pairs an optional recommendation id with optional exposure data. UACountUtil fills one of these
 * for every event and puts an empty string and an empty ExposeData in place of missing values.
 */
package com.lanmevel.uabehavior.bean.output;

import com.lanmevel.uabehavior.bean.ExposeData;

/** 行为跟踪 - 基础对象：推荐 */
public class UARecommend {

    /** recommend_id 可选 推荐 id */
    private String recommend_id;

    /** expose_data 可选 曝光数据 */
    private ExposeData expose_data;

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public ExposeData getExpose_data() {
        return expose_data;
    }

    public void setExpose_data(ExposeData expose_data) {
        this.expose_data = expose_data;
    }
}
