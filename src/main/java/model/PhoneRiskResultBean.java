/*
 * Carries the identifiers and phase status of one phone-number risk check: order id, input type,
 * method, local and third-party task ids and third-party product number. Its fields are those of
 * CheckIntentDataBean without inputCode, code and relaId. Getters return fields unchanged, so
 * unset ones read null, unlike CheckIntentDataBean.
 */
package model;

import java.io.Serializable;

/**
 * 手机号风险检测结果
 */

public class PhoneRiskResultBean implements Serializable {

    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 输入类型
     */
    private String inputType;
    /**
     * 手机号风险检测方式
     */
    private String interfaceType;
    /**
     * 手机号风险检测本地任务流水号
     */
    private String taskId;
    /**
     * 手机号风险检测三方任务流水号
     */
    private String thirdTaskId;
    /**
     * 手机号风险检测三方产品编号
     */
    private String thirdDataType;
    /**
     * 手机号风险检测自定义状态
     */
    private String phaseStatus;

    /**
     * No substitution here: callers that need "" for a missing value must check for null
     * themselves.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getThirdTaskId() {
        return thirdTaskId;
    }

    public void setThirdTaskId(String thirdTaskId) {
        this.thirdTaskId = thirdTaskId;
    }

    public String getThirdDataType() {
        return thirdDataType;
    }

    public void setThirdDataType(String thirdDataType) {
        this.thirdDataType = thirdDataType;
    }

    /**
     * phaseStatus is a free string; nothing here limits it to known states.
     */
    public String getPhaseStatus() {
        return phaseStatus;
    }

    public void setPhaseStatus(String phaseStatus) {
        this.phaseStatus = phaseStatus;
    }
}
