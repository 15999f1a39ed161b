package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hospital notice strip of the home page: its icon and the latest news headlines.
 */
public class MainNotice implements Serializable {
    private static final long serialVersionUID = -3105749652815930637L;

    private String icon;
    private List<News> news_array;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<News> getNews_array() {
        return news_array;
    }

    public void setNews_array(List<News> news_array) {
        this.news_array = news_array;
    }

    /**
     * One headline: an icon URL and the title.
     */
    public static class News implements Serializable {
        private static final long serialVersionUID = 1683295017733584862L;

        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
