/*
 * Wraps a list of SubBehavior entries; the list starts as the shared immutable empty list, so a
 * mutable list must be set before anything is added.
 */
package com.lanmevel.uabehavior.bean;

import java.util.Collections;
import java.util.List;

/**
 * 封装每条行为日志的外部类
 */
public class Behavior {

    private List<SubBehavior> behaviorlog = Collections.emptyList();

    public List<SubBehavior> getBehaviorlog() {
        return behaviorlog;
    }

    public void setBehaviorlog(List<SubBehavior> behaviorlog) {
        this.behaviorlog = behaviorlog;
    }
}
