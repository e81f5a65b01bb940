// Plain stand-in for the Umeng social share / sign-in SDK (com.umeng.socialize): the third-party platforms.
package com.umeng.socialize.bean;

/**
 * Platforms the app signs in or shares with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    SINA
}
