package com.lanmevel.module.loanmarket.fqd.view.SwipeMenu;

/**
 * Fills the swipe menu of each row.
 */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
