/*
 * Mirrors a paged article list. The outer object holds one ArticleMsgBOPageEntity, which holds the
 * total page count and a list of ResultObjEntity articles. Each article carries an id, category,
 * title, author, creation string and view count, plus a list of attachments that each hold only a
 * path. Any level may be null until set, so a reader checks getArticleMsgBOPage(), then
 * getResultObj(), then getAttachmentMsgBOList() in turn.
 */
package model;

import java.util.List;

public class ConsultListBean {
    private ArticleMsgBOPageEntity articleMsgBOPage;

    public ArticleMsgBOPageEntity getArticleMsgBOPage() {
        return articleMsgBOPage;
    }

    public void setArticleMsgBOPage(ArticleMsgBOPageEntity articleMsgBOPage) {
        this.articleMsgBOPage = articleMsgBOPage;
    }

    /**
     * One page of results; totalPage is a plain int and reads 0 when never set.
     */
    public static class ArticleMsgBOPageEntity {
        private List<ResultObjEntity> resultObj;
        private int totalPage;

        public List<ResultObjEntity> getResultObj() {
            return resultObj;
        }

        public void setResultObj(List<ResultObjEntity> resultObj) {
            this.resultObj = resultObj;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class ResultObjEntity {
            private String id;
            private String categoryId;
            private String title;
            private String author;
            /**
             * The creation time is kept as a String, so no date parsing happens in this class.
             */
            private String gmtCreateStr;
            /**
             * The only numeric field of an article; it defaults to 0.
             */
            private int viewTotal;
            private List<AttachmentMsgBOListEntity> attachmentMsgBOList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getGmtCreateStr() {
                return gmtCreateStr;
            }

            public void setGmtCreateStr(String gmtCreateStr) {
                this.gmtCreateStr = gmtCreateStr;
            }

            public int getViewTotal() {
                return viewTotal;
            }

            public void setViewTotal(int viewTotal) {
                this.viewTotal = viewTotal;
            }

            public List<AttachmentMsgBOListEntity> getAttachmentMsgBOList() {
                return attachmentMsgBOList;
            }

            public void setAttachmentMsgBOList(List<AttachmentMsgBOListEntity> attachmentMsgBOList) {
                this.attachmentMsgBOList = attachmentMsgBOList;
            }

            /**
             * Each attachment carries only a path string; nothing here checks that it is
             * non-empty.
             */
            public static class AttachmentMsgBOListEntity {
                private String path;

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

            }

        }

    }
}
