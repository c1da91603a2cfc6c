/*
 * Carries the identifiers and status of one check task: order, input type and content, interface
 * type, local and third-party task ids, data type, phase status, code and related id. Setters
 * store values raw, while each getter returns "" whenever StringUtils.isEmpty reports the field
 * empty and the stored value otherwise. Being Serializable, it writes the raw field values, not
 * the getter results.
 */
package model;

import com.zh.androidtweak.utils.StringUtils;

import java.io.Serializable;

/**
 * 检测相关数据, 各字段为空时返回空字符串
 */
public class CheckIntentDataBean implements Serializable {

    private String orderId;
    private String inputType;   //输入类型:如 手机号、邮箱等
    private String inputCode;   //输入内容
    private String interfaceType;   //接口类型
    private String taskId;      //接口对应的本地服务端的任务id
    private String thirdTaskId;     //三方侧任务id
    private String thirdDataType;     //三方数据产品id
    private String phaseStatus;     //阶段状态
    private String code;            //编码
    private String relaId;        //关联任务流水号

    /**
     * Returning "" lets callers concatenate or compare the result without their own empty check.
     */
    public String getOrderId() {
        return StringUtils.isEmpty(orderId) ? "" : orderId;
    }

    /**
     * Stores the argument unchanged; the substitution happens only on read, so the field itself
     * keeps what was set.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getInputType() {
        return StringUtils.isEmpty(inputType) ? "" : inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputCode() {
        return StringUtils.isEmpty(inputCode) ? "" : inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getInterfaceType() {
        return StringUtils.isEmpty(interfaceType) ? "" : interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getTaskId() {
        return StringUtils.isEmpty(taskId) ? "" : taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getThirdTaskId() {
        return StringUtils.isEmpty(thirdTaskId) ? "" : thirdTaskId;
    }

    public void setThirdTaskId(String thirdTaskId) {
        this.thirdTaskId = thirdTaskId;
    }

    public String getThirdDataType() {
        return StringUtils.isEmpty(thirdDataType) ? "" : thirdDataType;
    }

    public void setThirdDataType(String thirdDataType) {
        this.thirdDataType = thirdDataType;
    }

    public String getPhaseStatus() {
        return StringUtils.isEmpty(phaseStatus) ? "" : phaseStatus;
    }

    public void setPhaseStatus(String phaseStatus) {
        this.phaseStatus = phaseStatus;
    }

    /**
     * code and relaId follow the same empty-to-"" rule as the other getters.
     */
    public String getCode() {
        return StringUtils.isEmpty(code) ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRelaId() {
        return StringUtils.isEmpty(relaId) ? "" : relaId;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }
}
