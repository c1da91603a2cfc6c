/*
 * Holds the two lookup tables that DataBindingUtil keeps in a single static instance. bind(View)
 * first turns a root view's tag into a layout id with getLayoutId and then hands that id to
 * getDataBinder, which calls the generated binding class for that layout. The inflate and
 * setContentView paths skip the tag lookup and pass the caller's layout id straight to
 * getDataBinder, or to the array overload when zero or several roots were added.
 * convertBrIdToString serves names from a separate array in InnerBrLookup. None of the methods
 * writes a field, so they can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.xn.rhinoceroscredit.R;

/**
 * Maps between layout resource ids, root view tags and binding classes. Both switches must list
 * the same layouts, or a layout resolves in one direction only.
 */
class DataBinderMapper {
  /**
   * Holds no instance state, so one instance, such as the one DataBindingUtil creates, serves
   * every call.
   */
  public DataBinderMapper() {
  }

  /**
   * A static final int set from a literal is a compile-time constant, so any class reading it gets
   * 19 copied in at compile time and must be recompiled if it changes.
   */
  static final int TARGET_MIN_SDK = 19;

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not listed. Each case
   * calls bind(view, component) on that layout's binding class.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be compile-time constants with distinct values, so if the two R classes
    // ever gave two listed layouts the same id, this switch would stop compiling while getLayoutId
    // would not notice. DataBindingUtil.inflate calls this with the caller's own layoutId and no
    // tag check, both without attaching and when attaching adds exactly one root. An id missing
    // here therefore gives that caller null rather than the IllegalArgumentException that
    // bind(View) throws.
    switch (layoutId) {
                  // There is one case per layout. Adding a layout means adding a case here and its
                  // "layout/<name>_0" tag in getLayoutId(String).
                  case  R.layout.actionbar_left_iv_and_close_right_tv: {
          // Every case returns, so none falls through into the next; a case added without its
          // return would run the following case's bind instead.
          return com.xn.rhinoceroscredit.databinding.ActionbarLeftIvAndCloseRightTvBinding.bind(view, bindingComponent);
        }
                case  R.layout.actionbar_left_iv_right_tv: {
          return com.xn.rhinoceroscredit.databinding.ActionbarLeftIvRightTvBinding.bind(view, bindingComponent);
        }
                case  R.layout.actionbar_left_iv_right_tv_no_line: {
          return com.xn.rhinoceroscredit.databinding.ActionbarLeftIvRightTvNoLineBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_blacklist_query: {
          return com.xn.rhinoceroscredit.databinding.ActivityBlacklistQueryBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_calculate_gjj: {
          return com.xn.rhinoceroscredit.databinding.ActivityCalculateGjjBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_calculate_sy: {
          return com.xn.rhinoceroscredit.databinding.ActivityCalculateSyBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_callrisk_query: {
          return com.xn.rhinoceroscredit.databinding.ActivityCallriskQueryBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_check_network_loans: {
          return com.xn.rhinoceroscredit.databinding.ActivityCheckNetworkLoansBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_check_phone_risk: {
          return com.xn.rhinoceroscredit.databinding.ActivityCheckPhoneRiskBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_consult_detail: {
          return com.xn.rhinoceroscredit.databinding.ActivityConsultDetailBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_feedback: {
          return com.xn.rhinoceroscredit.databinding.ActivityFeedbackBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_history_report: {
          return com.xn.rhinoceroscredit.databinding.ActivityHistoryReportBinding.bind(view, bindingComponent);
        }
                // This id is taken from a different module's R class than the others. The tag
                // "layout/activity_main_0" in getLayoutId(String) returns the same id, so the two
                // must change together.
                case  com.lanmevel.uamodule.R.layout.activity_main: {
          return com.xn.rhinoceroscredit.databinding.ActivityMainBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_main_new: {
          return com.xn.rhinoceroscredit.databinding.ActivityMainNewBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_netloan_empty_changepwd: {
          return com.xn.rhinoceroscredit.databinding.ActivityNetloanEmptyChangepwdBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_netloan_query: {
          return com.xn.rhinoceroscredit.databinding.ActivityNetloanQueryBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_select_bank: {
          return com.xn.rhinoceroscredit.databinding.ActivitySelectBankBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_test_layout: {
          return com.xn.rhinoceroscredit.databinding.ActivityTestLayoutBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_web_js: {
          return com.xn.rhinoceroscredit.databinding.ActivityWebJsBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_welcome: {
          return com.xn.rhinoceroscredit.databinding.ActivityWelcomeBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_withdraw: {
          return com.xn.rhinoceroscredit.databinding.ActivityWithdrawBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_withdraw_confirm: {
          return com.xn.rhinoceroscredit.databinding.ActivityWithdrawConfirmBinding.bind(view, bindingComponent);
        }
                case  R.layout.bill_activity: {
          return com.xn.rhinoceroscredit.databinding.BillActivityBinding.bind(view, bindingComponent);
        }
                case  R.layout.credit_icon_view: {
          return com.xn.rhinoceroscredit.databinding.CreditIconViewBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_average_capital: {
          return com.xn.rhinoceroscredit.databinding.FragmentAverageCapitalBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_average_interest: {
          return com.xn.rhinoceroscredit.databinding.FragmentAverageInterestBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_consult: {
          return com.xn.rhinoceroscredit.databinding.FragmentConsultBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_empty: {
          return com.xn.rhinoceroscredit.databinding.FragmentEmptyBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_home: {
          return com.xn.rhinoceroscredit.databinding.FragmentHomeBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_home_a: {
          return com.xn.rhinoceroscredit.databinding.FragmentHomeABinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_home_cheat: {
          return com.xn.rhinoceroscredit.databinding.FragmentHomeCheatBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_home_cheat_new: {
          return com.xn.rhinoceroscredit.databinding.FragmentHomeCheatNewBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_home_new: {
          return com.xn.rhinoceroscredit.databinding.FragmentHomeNewBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_mine: {
          return com.xn.rhinoceroscredit.databinding.FragmentMineBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_report: {
          return com.xn.rhinoceroscredit.databinding.FragmentReportBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_empty_report: {
          return com.xn.rhinoceroscredit.databinding.LayoutEmptyReportBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_home_cheat: {
          return com.xn.rhinoceroscredit.databinding.LayoutHomeCheatBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_no_data: {
          return com.xn.rhinoceroscredit.databinding.LayoutNoDataBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_query_input: {
          return com.xn.rhinoceroscredit.databinding.LayoutQueryInputBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_title: {
          return com.xn.rhinoceroscredit.databinding.LayoutTitleBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_title_white: {
          return com.xn.rhinoceroscredit.databinding.LayoutTitleWhiteBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_title_white_noline: {
          return com.xn.rhinoceroscredit.databinding.LayoutTitleWhiteNolineBinding.bind(view, bindingComponent);
        }
                case  R.layout.login_activity: {
          return com.xn.rhinoceroscredit.databinding.LoginActivityBinding.bind(view, bindingComponent);
        }
                case  R.layout.login_out_activity: {
          return com.xn.rhinoceroscredit.databinding.LoginOutActivityBinding.bind(view, bindingComponent);
        }
                case  R.layout.pay_channel_item: {
          return com.xn.rhinoceroscredit.databinding.PayChannelItemBinding.bind(view, bindingComponent);
        }
                // The resource name is used as it stands. The tag "layout/pay_count_activiyt_0"
                // below uses the same spelling, so renaming the layout means changing both.
                case  R.layout.pay_count_activiyt: {
          return com.xn.rhinoceroscredit.databinding.PayCountActiviytBinding.bind(view, bindingComponent);
        }
                case  R.layout.query_pay_activity: {
          return com.xn.rhinoceroscredit.databinding.QueryPayActivityBinding.bind(view, bindingComponent);
        }
                case  R.layout.recharge_activity: {
          // A new layout needs both a case here and a tag case in getLayoutId. With only this
          // case, inflate finds it but bind(View) throws. With only the tag case, bind(View) gets
          // null.
          return com.xn.rhinoceroscredit.databinding.RechargeActivityBinding.bind(view, bindingComponent);
        }
          }
    // An unknown id gives null rather than an exception. DataBindingUtil.bind(View, ...) only
    // reaches this after getLayoutId(String) has matched the tag.
    return null;
  }

  /**
   * Layouts with several roots never get a binding. Every call returns null, so DataBindingUtil
   * also yields null when an inflate adds zero or several children to the parent.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Neither views nor layoutId is read, so even a layout listed in the single-root overload gets
    // null here when it was inflated with several roots.
    return null;
  }

  /**
   * Maps a root view's tag to its layout id. 0 means "not a binding layout", and
   * DataBindingUtil.bind(View, ...) throws on 0. Only unqualified tags of the form
   * "layout/<name>_0" are listed. A qualified tag such as "layout-land/<name>_0" returns 0.
   */
  int getLayoutId(String tag) {
    // This check must come first, because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    // A String switch uses equals, so the tag must match exactly, including the "_0" suffix.
    switch(tag) {
                  // The case order differs from the id switch above. Only which layouts are listed
                  // matters, not their order.
                  case "layout/activity_withdraw_0": {
                    // Each case returns the same R field that getDataBinder switches on, so a tag
                    // round-trips to its binding class: "layout/activity_withdraw_0" gives
                    // R.layout.activity_withdraw, which getDataBinder turns into
                    // ActivityWithdrawBinding. A near miss such as "layout/activity_withdraw_1"
                    // matches no case and yields 0.
                    return R.layout.activity_withdraw;
        }
                case "layout/fragment_home_new_0": {
                    // Return values, unlike case labels, may repeat without any compile error. A
                    // copied case that returns the wrong R field therefore builds without
                    // complaint and binds the root with another layout's binding class.
                    return R.layout.fragment_home_new;
        }
                case "layout/activity_test_layout_0": {
                    return R.layout.activity_test_layout;
        }
                case "layout/fragment_consult_0": {
                    return R.layout.fragment_consult;
        }
                case "layout/bill_activity_0": {
                    return R.layout.bill_activity;
        }
                case "layout/layout_no_data_0": {
                    return R.layout.layout_no_data;
        }
                case "layout/credit_icon_view_0": {
                    return R.layout.credit_icon_view;
        }
                case "layout/activity_web_js_0": {
                    return R.layout.activity_web_js;
        }
                case "layout/actionbar_left_iv_right_tv_no_line_0": {
                    return R.layout.actionbar_left_iv_right_tv_no_line;
        }
                // Close names stay apart because the whole string is matched:
                // "layout/fragment_home_0" hits only this case, not fragment_home_a,
                // fragment_home_new or fragment_home_cheat.
                case "layout/fragment_home_0": {
                    return R.layout.fragment_home;
        }
                case "layout/fragment_mine_0": {
                    return R.layout.fragment_mine;
        }
                case "layout/fragment_average_interest_0": {
                    return R.layout.fragment_average_interest;
        }
                case "layout/layout_empty_report_0": {
                    return R.layout.layout_empty_report;
        }
                case "layout/activity_consult_detail_0": {
                    return R.layout.activity_consult_detail;
        }
                // The name itself may begin with layout_, as in "layout/layout_home_cheat_0".
                // DataBindingUtil.findBinding looks only at the folder before the first '/' and at
                // the "_0" ending, so such a tag is still treated there as an unbound layout root.
                case "layout/layout_home_cheat_0": {
                    return R.layout.layout_home_cheat;
        }
                case "layout/fragment_home_cheat_0": {
                    return R.layout.fragment_home_cheat;
        }
                case "layout/activity_withdraw_confirm_0": {
                    return R.layout.activity_withdraw_confirm;
        }
                case "layout/layout_title_0": {
                    return R.layout.layout_title;
        }
                case "layout/query_pay_activity_0": {
                    return R.layout.query_pay_activity;
        }
                case "layout/pay_count_activiyt_0": {
                    return R.layout.pay_count_activiyt;
        }
                case "layout/activity_check_phone_risk_0": {
                    return R.layout.activity_check_phone_risk;
        }
                case "layout/activity_feedback_0": {
                    return R.layout.activity_feedback;
        }
                case "layout/layout_title_white_0": {
                    return R.layout.layout_title_white;
        }
                case "layout/activity_main_new_0": {
                    return R.layout.activity_main_new;
        }
                case "layout/activity_main_0": {
                    return com.lanmevel.uamodule.R.layout.activity_main;
        }
                case "layout/activity_calculate_sy_0": {
                    return R.layout.activity_calculate_sy;
        }
                case "layout/activity_blacklist_query_0": {
                    return R.layout.activity_blacklist_query;
        }
                case "layout/recharge_activity_0": {
                    return R.layout.recharge_activity;
        }
                case "layout/activity_netloan_empty_changepwd_0": {
                    return R.layout.activity_netloan_empty_changepwd;
        }
                case "layout/activity_history_report_0": {
                    return R.layout.activity_history_report;
        }
                case "layout/activity_netloan_query_0": {
                    return R.layout.activity_netloan_query;
        }
                case "layout/activity_welcome_0": {
                    return R.layout.activity_welcome;
        }
                case "layout/activity_select_bank_0": {
                    return R.layout.activity_select_bank;
        }
                case "layout/fragment_average_capital_0": {
                    return R.layout.fragment_average_capital;
        }
                case "layout/activity_callrisk_query_0": {
                    return R.layout.activity_callrisk_query;
        }
                case "layout/fragment_home_cheat_new_0": {
                    return R.layout.fragment_home_cheat_new;
        }
                case "layout/layout_title_white_noline_0": {
                    return R.layout.layout_title_white_noline;
        }
                case "layout/fragment_home_a_0": {
                    return R.layout.fragment_home_a;
        }
                case "layout/login_out_activity_0": {
                    return R.layout.login_out_activity;
        }
                case "layout/fragment_report_0": {
                    return R.layout.fragment_report;
        }
                case "layout/fragment_empty_0": {
                    return R.layout.fragment_empty;
        }
                case "layout/actionbar_left_iv_right_tv_0": {
                    return R.layout.actionbar_left_iv_right_tv;
        }
                case "layout/layout_query_input_0": {
                    return R.layout.layout_query_input;
        }
                case "layout/login_activity_0": {
                    return R.layout.login_activity;
        }
                case "layout/actionbar_left_iv_and_close_right_tv_0": {
                    return R.layout.actionbar_left_iv_and_close_right_tv;
        }
                case "layout/pay_channel_item_0": {
                    return R.layout.pay_channel_item;
        }
                case "layout/activity_calculate_gjj_0": {
                    return R.layout.activity_calculate_gjj;
        }
                case "layout/activity_check_network_loans_0": {
                    return R.layout.activity_check_network_loans;
        }
          }
    // Also returned for a null tag.
    return 0;
  }

  /**
   * Returns the name for a binding resource index. Only index 0 is known and gives "_all".
   * Negative or larger indexes give null.
   */
  String convertBrIdToString(int layoutId) {
    // Both bounds are checked before indexing, so no int value can cause an
    // ArrayIndexOutOfBoundsException. With one key, 1 fails layoutId >= length and -1 fails
    // layoutId < 0, and each returns null.
    if (layoutId < 0 || layoutId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[layoutId];
  }

  /**
   * The array lives in a nested holder class, so it is created the first time InnerBrLookup is
   * used.
   */
  private static class InnerBrLookup {
    /**
     * Index i holds the name for binding resource id i. Because convertBrIdToString bounds its
     * index by sKeys.length, appending a name here makes the next index valid with no other
     * change.
     */
    static String[] sKeys = {
      "_all"
      };
  }
}
