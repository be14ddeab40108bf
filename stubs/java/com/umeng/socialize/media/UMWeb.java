// Stand-in for Umeng share's UMWeb: a web page to share, with its title, text and thumbnail.
// Sharing ends before the page is read (the target app is missing), so only the thumbnail is kept.
package com.umeng.socialize.media;

public class UMWeb {

    private UMImage thumb;

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
