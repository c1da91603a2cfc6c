/*
 * Holds a list of product entries, each pairing a code string with a status string.
 */
package model;

import java.util.List;

public class HomeCheckState {
    private List<ProductConfigListBean> productConfigList;

    public List<ProductConfigListBean> getProductConfigList() {
        return productConfigList;
    }

    public void setProductConfigList(List<ProductConfigListBean> productConfigList) {
        this.productConfigList = productConfigList;
    }

    /**
     * Only code and status; not interchangeable with HomeBean.ProductConfigListBean even though
     * the names match.
     */
    public static class ProductConfigListBean {
        private String code;
        private String status;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
