/*
 * Part of the backend stand-in (stubs/server): the H5 pages the server makes from its data (an
 * article, a doctor talk, a doctor's introduction), in the plain style of the stand-in pages
 * under h5/. Text from the data is escaped; line breaks become paragraphs.
 */
package stubserver;

final class Pages {

    private Pages() {
    }

    /** A page with a heading, an optional line under it and the body text. */
    static String html(String title, String subtitle, String body) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("<title>").append(escape(title)).append("</title>\n")
                .append("<style>body{font-family:sans-serif;margin:16px;color:#333}h1{font-size:20px;color:#1E88E5}")
                .append("p{line-height:1.5}.sub{color:#888;font-size:13px}</style>\n</head>\n<body>\n")
                .append("<h1>").append(escape(title)).append("</h1>\n");
        if (subtitle != null && !subtitle.isEmpty()) {
            sb.append("<p class=\"sub\">").append(escape(subtitle)).append("</p>\n");
        }
        if (body != null) {
            for (String paragraph : body.split("\n")) {
                if (!paragraph.trim().isEmpty()) {
                    sb.append("<p>").append(escape(paragraph)).append("</p>\n");
                }
            }
        }
        return sb.append("</body>\n</html>\n").toString();
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
