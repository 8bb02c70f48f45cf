/*
 * Groups one ArticleInfoBean, which holds only a title, with a list of MemoInfoBean rows, each
 * carrying memo_id, title, add_time and a content list of strings. Both nested classes are static,
 * so their rows exist without an outer instance, and each getter returns the stored reference.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class ProjectTrackingBean {
    private ArticleInfoBean article_info;
    private List<MemoInfoBean> memo_info;

    public ArticleInfoBean getArticle_info() {
        return article_info;
    }

    public void setArticle_info(ArticleInfoBean article_info) {
        this.article_info = article_info;
    }

    public List<MemoInfoBean> getMemo_info() {
        return memo_info;
    }

    public void setMemo_info(List<MemoInfoBean> memo_info) {
        this.memo_info = memo_info;
    }

    /**
     * The title sits inside its own object, so reading it needs a null check on article_info
     * first.
     */
    public static class ArticleInfoBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class MemoInfoBean {
        private String memo_id;
        private String title;
        private String add_time;
        /**
         * content is a list of strings here rather than one string, unlike the content field in
         * DetailsBean.
         */
        private List<String> content;

        public String getMemo_id() {
            return memo_id;
        }

        public void setMemo_id(String memo_id) {
            this.memo_id = memo_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }
}
