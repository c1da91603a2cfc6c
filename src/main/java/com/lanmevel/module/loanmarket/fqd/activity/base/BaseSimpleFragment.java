/*
 * Adds loadData and bindViews hooks to the permission fragment base.
 */
package com.lanmevel.module.loanmarket.fqd.activity.base;

public abstract class BaseSimpleFragment extends BasePermissionFragment {
    public abstract void loadData();
    public abstract void bindViews();
}
