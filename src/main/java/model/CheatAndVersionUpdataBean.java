/*
 * Wraps a single DataBean whose fields are status, version, context, url and strong, all strings.
 * data is null until set, so callers check getData() before reading its fields.
 */
package model;

public class CheatAndVersionUpdataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, status and strong included, so any test against them compares text,
     * not numbers or booleans.
     */
    public static class DataBean {
        private String status;
        private String version;
        private String context;
        private String url;
        private String strong;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStrong() {
            return strong;
        }

        public void setStrong(String strong) {
            this.strong = strong;
        }

    }
}
