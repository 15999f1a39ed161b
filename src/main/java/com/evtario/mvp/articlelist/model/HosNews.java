package com.evtario.mvp.articlelist.model;

import java.io.Serializable;

/**
 * One entry of a hospital news or article list. An entry with a url opens as a web page; one
 * without is a folder whose entries are listed under the path "listId/id". The cover fields
 * describe the picture shown on top of that folder's list.
 */
public class HosNews implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String url;
    private String icon;
    private String icon_href;
    private String cover;
    private String cover_target;
    private String cover_name;
    private String time;
    private boolean already_read;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_href() {
        return icon_href;
    }

    public void setIcon_href(String icon_href) {
        this.icon_href = icon_href;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_target() {
        return cover_target;
    }

    public void setCover_target(String cover_target) {
        this.cover_target = cover_target;
    }

    public String getCover_name() {
        return cover_name;
    }

    public void setCover_name(String cover_name) {
        this.cover_name = cover_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isAlready_read() {
        return already_read;
    }

    public void setAlready_read(boolean already_read) {
        this.already_read = already_read;
    }

    /** An entry of the hospital news list (news_array); the same fields as any list entry. */
    public static class HosNewsItem extends HosNews {
        private static final long serialVersionUID = 1L;
    }
}
