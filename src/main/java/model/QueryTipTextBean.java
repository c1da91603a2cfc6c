/*
 * Holds a single int total, which reads 0 until set.
 */
package model;

public class QueryTipTextBean {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
