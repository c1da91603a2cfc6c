package com.lanmevel.module.loanmarket.fqd.view.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row is swiped left.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
