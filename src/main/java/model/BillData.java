/*
 * Holds one page of bill results: a total page count and the list of BillBean records for that
 * page.
 */
package model;

import java.util.List;

public class BillData {
    private int totalPage;
    /**
     * Null until set, so a reader checks it before iterating.
     */
    private List<BillBean> xnxyVirtualCurrencyDealRecords;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<BillBean> getXnxyVirtualCurrencyDealRecords() {
        return xnxyVirtualCurrencyDealRecords;
    }

    public void setXnxyVirtualCurrencyDealRecords(List<BillBean> xnxyVirtualCurrencyDealRecords) {
        this.xnxyVirtualCurrencyDealRecords = xnxyVirtualCurrencyDealRecords;
    }
}
