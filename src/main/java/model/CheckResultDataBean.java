package model;

/** The answer of order/detection, read by CheckPresenter: the same fields as CheckNetworkLoansResultBean. */
public class CheckResultDataBean extends CheckNetworkLoansResultBean {
}
