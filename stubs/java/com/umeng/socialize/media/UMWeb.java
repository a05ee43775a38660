// Stands in for com.umeng.socialize.media.UMWeb: a link to share, with title and description.
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    /** Title, description and link, one per line, as plain text. */
    public String toText() {
        return mTitle + "\n" + mDescription + "\n" + mUrl;
    }
}
