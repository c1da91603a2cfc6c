/*
 * Holds the typed and the final content of one input box for a behavior entry.
 */
package com.lanmevel.uabehavior.bean;

/**
 * 封装输入框收集数据中的result的内部类
 */
public class BehaviorResult {
    /**
     * 用户输入内容,可为空
     */
    private String cursor_contents;
    /**
     * 用户最终输入内容,可为空
     */
    private String cursor_finaleContents;

    /**
     * Stores the arguments as given, so null stays null here, while the setters below turn null
     * into "".
     */
    public BehaviorResult(String cursor_contents, String cursor_finaleContents) {
        this.cursor_contents = cursor_contents;
        this.cursor_finaleContents = cursor_finaleContents;
    }

    public BehaviorResult() {
    }

    public String getCursor_contents() {
        return cursor_contents;
    }

    public void setCursor_contents(String cursor_contents) {
        this.cursor_contents = cursor_contents == null ? "" : cursor_contents;
    }

    public String getCursor_finaleContents() {
        return cursor_finaleContents;
    }

    public void setCursor_finaleContents(String cursor_finaleContents) {
        this.cursor_finaleContents = cursor_finaleContents == null ? "" : cursor_finaleContents;
    }

    @Override
    public String toString() {
        return "BehaviorResult{" +
                "cursor_contents='" + cursor_contents + '\'' +
                ", cursor_finaleContents='" + cursor_finaleContents + '\'' +
                '}';
    }
}
