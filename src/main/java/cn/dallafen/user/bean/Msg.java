/*
 * A message placeholder built from four display strings; it has no setters, so values are fixed at
 * construction.
 */
package cn.dallafen.user.bean;

/**
 * A message placeholder (sender image, sender, time, text).
 */
public class Msg {
    private String url;
    private String name;
    private String time;
    private String content;

    /**
     * Arguments go in field order: url, name, time, content.
     */
    public Msg(String url, String name, String time, String content) {
        this.url = url;
        this.name = name;
        this.time = time;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
