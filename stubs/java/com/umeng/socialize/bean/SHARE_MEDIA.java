// Stands in for com.umeng.socialize.bean.SHARE_MEDIA: the share platforms, named for display.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only some of Umeng's platforms are listed here; the library also has Facebook and Twitter,
     * for example.
     */
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), WEIXIN_FAVORITE("微信收藏"), SINA("微博"), QQ("QQ"),
    QZONE("QQ空间"), MORE("更多"), SMS("短信"), EMAIL("邮件"), FLICKR("Flickr"),
    FOURSQUARE("Foursquare"), TUMBLR("Tumblr"), POCKET("Pocket"), PINTEREST("Pinterest"),
    INSTAGRAM("Instagram"), GOOGLEPLUS("Google+"), YNOTE("有道云笔记"), EVERNOTE("印象笔记");

    private final String mName;

    SHARE_MEDIA(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
