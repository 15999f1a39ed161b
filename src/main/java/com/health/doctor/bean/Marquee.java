package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page banner: seconds between slides and the slides themselves.
 */
public class Marquee implements Serializable {
    private static final long serialVersionUID = 7540398213359128853L;

    private int seconds;
    private List<Image> image_array;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public List<Image> getImage_array() {
        return image_array;
    }

    public void setImage_array(List<Image> image_array) {
        this.image_array = image_array;
    }

    /**
     * One slide: the picture (icon), the page it opens (url) and the action type; types 2 and 3
     * open the url in a web view, other types only show the picture.
     */
    public static class Image implements Serializable {
        private static final long serialVersionUID = -5960462788419386717L;

        private String icon;
        private String url;
        private int type;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
