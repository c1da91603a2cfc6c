/*
 * BaseInfoBean has no fields of its own and only scopes its nested types. DatasBean describes one
 * form field by type, title, placeholder, stored value and display text, with an optional options
 * list. OptionsBean is one value/name choice inside that list.
 */
package com.sybetro.pubmodle.Model.ProductModelBeans;

import java.util.List;

/**
 * Base-information form: one DatasBean per field.
 */
public class BaseInfoBean {

    public static class DatasBean {
        private String type;
        private String title;
        private String placeholder;
        private String value;
        private String textValue;
        /**
         * Null unless set from outside, so code that iterates the options must check for null
         * first.
         */
        private List<OptionsBean> options;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getValue() {
            return value;
        }

        public String getTextValue() {
            return textValue;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean {
            private String value;
            private String name;

            public String getValue() {
                return value;
            }

            public String getName() {
                return name;
            }
        }
    }
}
