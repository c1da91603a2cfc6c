/*
 * Serializable wrapper around one ArticleMsgBOEntity that holds a title, author, creation string,
 * view count and content.
 */
package model;

import java.io.Serializable;

public class InformationDetailBean implements Serializable {
    private ArticleMsgBOEntity articleMsgBO;

    public ArticleMsgBOEntity getArticleMsgBO() {
        return articleMsgBO;
    }

    public void setArticleMsgBO(ArticleMsgBOEntity articleMsgBO) {
        this.articleMsgBO = articleMsgBO;
    }

    /**
     * The nested class is Serializable too. Without that, serializing the outer bean would throw
     * NotSerializableException whenever articleMsgBO is non-null.
     */
    public static class ArticleMsgBOEntity implements Serializable {
        private String title;
        private String author;
        private String gmtCreateStr;
        private int viewTotal;
        /**
         * Unlike ConsultListBean's ResultObjEntity, this article carries its content and has no
         * id, category or attachments.
         */
        private String content;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
