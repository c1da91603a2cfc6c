/*
 * A single DataBean carries three flags (canSubmitOrder, filterStatus, hasAuth), a filter message
 * and the list of RequiredInfosBean items. Each item has a title, a state string, an icon, a
 * necessary flag, a key and a link. AgreementBean is a separate nested title/content pair that no
 * field of DataBean refers to.
 */
package com.sybetro.pubmodle.Model.detail;

import java.util.List;

/**
 * State of an institution product for the user: whether an order can be submitted, the
 * verification items and the agreements.
 */
public class LibProductDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean canSubmitOrder;
        private boolean filterStatus;
        private boolean hasAuth;
        private String filterMessage;
        /**
         * Null unless set from outside; callers must check before iterating.
         */
        private List<RequiredInfosBean> requiredInfos;

        public boolean isCanSubmitOrder() {
            return canSubmitOrder;
        }

        public boolean isFilterStatus() {
            return filterStatus;
        }

        public boolean isHasAuth() {
            return hasAuth;
        }

        public String getFilterMessage() {
            return filterMessage;
        }

        public List<RequiredInfosBean> getRequiredInfos() {
            return requiredInfos;
        }

        /**
         * Progress (state, a string) and whether the item is required (necessary, a boolean) live
         * in two separate fields. A screen must read both to decide how to show the item.
         */
        public static class RequiredInfosBean {
            private String title;
            /**
             * A string rather than an enum or int, so values are compared as text.
             */
            private String state;
            private String icon;
            private boolean necessary;
            private String infoKey;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getState() {
                return state;
            }

            public String getIcon() {
                return icon;
            }

            public boolean isNecessary() {
                return necessary;
            }

            public String getInfoKey() {
                return infoKey;
            }

            public String getLink() {
                return link;
            }
        }

        public static class AgreementBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
