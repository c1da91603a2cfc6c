/*
 * Gives the loan-market screens their layout, view, color, drawable and style ids under the same
 * names R uses, grouped in nested classes. Each constant is read straight from the matching R
 * field, so renaming or deleting a resource stops this class from compiling until the entry is
 * updated.
 */
package com.lanmevel.module.loanmarket.core;

/**
 * The module's resource ids under the names its screens use; each one is the R value.
 */
public final class AppResources {

    /**
     * Layouts of the module's screens and its list item; the names match the XML file names.
     */
    public static final class layout {
        public static final int lm_activity_help_loan_apply = R.layout.lm_activity_help_loan_apply;
        public static final int lm_activity_in_hand_photo = R.layout.lm_activity_in_hand_photo;
        public static final int lm_activity_loan_classify = R.layout.lm_activity_loan_classify;
        public static final int lm_activity_loan_record = R.layout.lm_activity_loan_record;
        public static final int lm_activity_my_order = R.layout.lm_activity_my_order;
        public static final int lm_item_loan_view = R.layout.lm_item_loan_view;
    }

    /**
     * View ids looked up with findViewById; a view id must exist in at least one layout, or R.id
     * will not have it and this line fails to compile.
     */
    public static final class id {
        public static final int back = R.id.back;
        public static final int bnCapture = R.id.bnCapture;
        public static final int bnToggleCamera = R.id.bnToggleCamera;
        public static final int center = R.id.center;
        public static final int et_help_loan_apply_loan_money = R.id.et_help_loan_apply_loan_money;
        public static final int gv_help_loan_apply_loan_data = R.id.gv_help_loan_apply_loan_data;
        public static final int gv_help_loan_apply_loan_use = R.id.gv_help_loan_apply_loan_use;
        public static final int img_camera_back = R.id.img_camera_back;
        public static final int img_help_apply_clear = R.id.img_help_apply_clear;
        public static final int iv_bind_info = R.id.iv_bind_info;
        public static final int listview_loanrecord = R.id.listview_loanrecord;
        public static final int ll_header = R.id.ll_header;
        public static final int loan_classify_listview = R.id.loan_classify_listview;
        public static final int ly_no_datas = R.id.ly_no_datas;
        public static final int rl_binding_info = R.id.rl_binding_info;
        public static final int rl_help_apply_nativie = R.id.rl_help_apply_nativie;
        public static final int surface_view = R.id.surface_view;
        public static final int tab_layout = R.id.tab_layout;
        public static final int text_loan = R.id.text_loan;
        public static final int tv_back = R.id.tv_back;
        public static final int tv_help_loan_apply_sub = R.id.tv_help_loan_apply_sub;
        public static final int tv_record_back = R.id.tv_record_back;
        public static final int tv_right_text = R.id.tv_right_text;
        public static final int tv_show_content = R.id.tv_show_content;
        public static final int viewFocuse = R.id.viewFocuse;
        public static final int view_banner = R.id.view_banner;
        public static final int view_pager = R.id.view_pager;
    }

    /**
     * Color resource ids, not color values; callers still resolve them through the context's
     * resources.
     */
    public static final class ColorRes {
        public static final int cl_4b98ff = R.color.cl_4b98ff;
        public static final int red = R.color.red;
        public static final int text_black = R.color.text_black;
    }

    /**
     * Despite the class name, both entries are drawables; they need a drawable lookup.
     */
    public static final class ResIds {
        public static final int lm_appkefu_card_photofail = R.drawable.lm_appkefu_card_photofail;
        public static final int lm_df_img_load = R.drawable.lm_df_img_load;
    }

    /**
     * Style for dialogs built by the module.
     */
    public static final class DialogStyles {
        public static final int MyDialog = R.style.MyDialog;
    }
}
