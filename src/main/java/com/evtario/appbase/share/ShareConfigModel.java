package com.evtario.appbase.share;

import java.io.Serializable;

/**
 * What a share sends: title, text (content), the link (url) and a picture URL (icon).
 */
public class ShareConfigModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /** Title, text and link on separate lines, leaving out the empty ones. */
    public String toShareText() {
        StringBuilder sb = new StringBuilder();
        append(sb, title);
        append(sb, content);
        append(sb, url);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (part != null && !part.trim().isEmpty()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part.trim());
        }
    }
}
