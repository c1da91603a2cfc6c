/*
 * Stand-in for the Sophix hot-fix SDK (com.taobao.sophix, not served here). There is no patch
 * service in this build, so a query finds no patch and loads nothing.
 */
package com.taobao.sophix;

public final class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
