/*
 * One input-box behavior entry: the box id, when it happened, a numeric behavior type and the
 * typed content wrapped in a BehaviorResult.
 */
package com.lanmevel.uabehavior.bean;

/**
 * 封装行为日志内部类
 */
public class SubBehavior {
    /**
     * 输入框id
     */
    private String input_id;
    /**
     * 行为发生时间
     */
    private String behavior_time;
    /**
     * 行为类型
     */
    private int                  behavior_type;
    /**
     * Created by the constructor but replaceable, including with null, through setBehavior_result.
     */
    private BehaviorResult behavior_result;


    /**
     * The long time becomes a decimal string, e.g. 1500 becomes "1500". The two content strings
     * pass to the BehaviorResult constructor unchanged, so nulls are kept.
     */
    public SubBehavior(String input_id, long behavior_time, int behavior_type, String cursor_contents, String cursor_finaleContents) {
        this.input_id = input_id;
        this.behavior_time = String.valueOf(behavior_time);
        this.behavior_type = behavior_type;
        this.behavior_result = new BehaviorResult(cursor_contents,cursor_finaleContents);
    }

    public String getInput_id() {
        return input_id;
    }

    public void setInput_id(String input_id) {
        this.input_id = input_id;
    }

    public String getBehavior_time() {
        return behavior_time;
    }

    public void setBehavior_time(String behavior_time) {
        this.behavior_time = behavior_time;
    }

    public int getBehavior_type() {
        return behavior_type;
    }

    public void setBehavior_type(int behavior_type) {
        this.behavior_type = behavior_type;
    }

    public BehaviorResult getBehavior_result() {
        return behavior_result;
    }

    public void setBehavior_result(BehaviorResult behavior_result) {
        this.behavior_result = behavior_result;
    }

    @Override
    public String toString() {
        return "SubBehavior{" +
                "input_id='" + input_id + '\'' +
                ", behavior_time='" + behavior_time + '\'' +
                ", behavior_type=" + behavior_type +
                ", behavior_result=" + behavior_result +
                '}';
    }
}
