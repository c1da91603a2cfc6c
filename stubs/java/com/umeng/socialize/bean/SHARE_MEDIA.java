/*
 * Stand-in for UMeng Share's platform list (com.umeng.socialize, not served here): the platforms
 * the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
