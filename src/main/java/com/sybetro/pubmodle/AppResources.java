/*
 * Groups integer resource references into nested holder classes, each field set from the matching
 * field named on its right-hand side, so callers write AppResources.Id.title and the like. Several
 * holders differ only in letter case, such as Id and id or Drawable and drawable; Java treats them
 * as separate classes, so a caller must name the exact holder that declares the wanted field. No
 * value is computed here and the holders carry no methods.
 */
package com.sybetro.pubmodle;

/**
 * Names this module uses for its resources, one nested class per group the code reads them by.
 * Every value is the matching entry of the generated R class of this package.
 */
public final class AppResources {
    /**
     * View ids, as passed to findViewById. Six names here, back, bnCapture, bnToggleCamera,
     * center, tv_product_next and viewFocuse, also appear in the lower-case id class and are set
     * from the same source fields, so either holder gives the same number for them.
     */
    public static final class Id {
        /**
         * These fields are constant expressions only if their source fields are; if not, they
         * cannot serve as case labels in a switch, and id comparisons must be written with if and
         * else instead.
         */
        public static final int back = R.id.back;
        public static final int basic_wheel = R.id.basic_wheel;
        public static final int bnCapture = R.id.bnCapture;
        public static final int bnToggleCamera = R.id.bnToggleCamera;
        public static final int bottomSheetLayout = R.id.bottomSheetLayout;
        public static final int cb_product_phone = R.id.cb_product_phone;
        public static final int center = R.id.center;
        public static final int content = R.id.content;
        public static final int et_loan_img_code = R.id.et_loan_img_code;
        public static final int et_loan_msg_code = R.id.et_loan_msg_code;
        public static final int et_product_loan_money = R.id.et_product_loan_money;
        public static final int et_product_phone = R.id.et_product_phone;
        public static final int et_product_phone_password = R.id.et_product_phone_password;
        public static final int img_camera_back = R.id.img_camera_back;
        public static final int img_camera_flash = R.id.img_camera_flash;
        public static final int img_expanable_title = R.id.img_expanable_title;
        public static final int img_loan_img_code = R.id.img_loan_img_code;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_expand_text_view_animation_toggle = R.id.iv_expand_text_view_animation_toggle;
        public static final int iv_period_img = R.id.iv_period_img;
        public static final int linearLayout_line = R.id.linearLayout_line;
        public static final int ll_agreement = R.id.ll_agreement;
        public static final int ll_compensate = R.id.ll_compensate;
        public static final int ll_period = R.id.ll_period;
        public static final int ll_period_above = R.id.ll_period_above;
        public static final int ll_period_above_root = R.id.ll_period_above_root;
        public static final int ll_product_loan = R.id.ll_product_loan;
        public static final int ll_seekbar_bottom = R.id.ll_seekbar_bottom;
        public static final int message = R.id.message;
        public static final int month_wheel = R.id.month_wheel;
        public static final int negativeButton = R.id.negativeButton;
        public static final int nestedScrollView = R.id.nestedScrollView;
        public static final int positiveButton = R.id.positiveButton;
        public static final int rl_expand_text_view_animation_toggle_layout = R.id.rl_expand_text_view_animation_toggle_layout;
        public static final int rv = R.id.rv;
        public static final int seekbar = R.id.seekbar;
        public static final int surface_view = R.id.surface_view;
        public static final int title = R.id.title;
        public static final int top_title_view = R.id.top_title_view;
        public static final int tv_agreement_title = R.id.tv_agreement_title;
        public static final int tv_amount_above = R.id.tv_amount_above;
        public static final int tv_amount_e = R.id.tv_amount_e;
        public static final int tv_amount_title = R.id.tv_amount_title;
        public static final int tv_amount_title_above = R.id.tv_amount_title_above;
        public static final int tv_amount_unit = R.id.tv_amount_unit;
        public static final int tv_amount_unit_a = R.id.tv_amount_unit_a;
        public static final int tv_base_info = R.id.tv_base_info;
        public static final int tv_condition = R.id.tv_condition;
        public static final int tv_condition_title = R.id.tv_condition_title;
        public static final int tv_expand_text_view_animation = R.id.tv_expand_text_view_animation;
        public static final int tv_expand_text_view_animation_hint = R.id.tv_expand_text_view_animation_hint;
        public static final int tv_loan_img_cancel = R.id.tv_loan_img_cancel;
        public static final int tv_loan_img_confirm = R.id.tv_loan_img_confirm;
        public static final int tv_loan_msg_cancel = R.id.tv_loan_msg_cancel;
        public static final int tv_loan_msg_confirm = R.id.tv_loan_msg_confirm;
        public static final int tv_max = R.id.tv_max;
        public static final int tv_min = R.id.tv_min;
        public static final int tv_month_pay = R.id.tv_month_pay;
        public static final int tv_month_pay_above = R.id.tv_month_pay_above;
        public static final int tv_period_title = R.id.tv_period_title;
        public static final int tv_period_title_above = R.id.tv_period_title_above;
        public static final int tv_period_value = R.id.tv_period_value;
        public static final int tv_periodvalue_end = R.id.tv_periodvalue_end;
        public static final int tv_periodvalue_end_unit = R.id.tv_periodvalue_end_unit;
        public static final int tv_product_loan_get_money = R.id.tv_product_loan_get_money;
        public static final int tv_product_loan_pay = R.id.tv_product_loan_pay;
        public static final int tv_product_loan_rate = R.id.tv_product_loan_rate;
        public static final int tv_product_loan_term = R.id.tv_product_loan_term;
        public static final int tv_product_loan_tip = R.id.tv_product_loan_tip;
        public static final int tv_product_next = R.id.tv_product_next;
        public static final int tv_product_phone_forget_password = R.id.tv_product_phone_forget_password;
        public static final int tv_product_phone_xieyi = R.id.tv_product_phone_xieyi;
        public static final int tv_rz_title = R.id.tv_rz_title;
        public static final int tv_show_content = R.id.tv_show_content;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_top_title = R.id.tv_top_title;
        public static final int tv_vip_desc = R.id.tv_vip_desc;
        public static final int tv_vip_desc2 = R.id.tv_vip_desc2;
        public static final int viewFocuse = R.id.viewFocuse;
        public static final int view_1 = R.id.view_1;
        public static final int view_line = R.id.view_line;
        public static final int view_month_pay_line_above = R.id.view_month_pay_line_above;
    }
    /**
     * A second view-id holder whose other names, the product_photo group among them, exist only
     * here; looking one of those up on Id fails to compile.
     */
    public static final class id {
        /**
         * Set from the same source field as Id.back, so Id.back == id.back always holds.
         */
        public static final int back = R.id.back;
        public static final int bnCapture = R.id.bnCapture;
        public static final int bnToggleCamera = R.id.bnToggleCamera;
        public static final int center = R.id.center;
        public static final int ed_product_photo_id_card_number = R.id.ed_product_photo_id_card_number;
        public static final int et_product_photo_real_name = R.id.et_product_photo_real_name;
        public static final int img_product_photo_fm = R.id.img_product_photo_fm;
        public static final int img_product_photo_fm_close = R.id.img_product_photo_fm_close;
        public static final int img_product_photo_sc = R.id.img_product_photo_sc;
        public static final int img_product_photo_sc_close = R.id.img_product_photo_sc_close;
        public static final int img_product_photo_zm = R.id.img_product_photo_zm;
        public static final int img_product_photo_zm_close = R.id.img_product_photo_zm_close;
        public static final int ll_product_photo_fm = R.id.ll_product_photo_fm;
        public static final int ll_product_photo_sc = R.id.ll_product_photo_sc;
        public static final int ll_product_photo_zm = R.id.ll_product_photo_zm;
        public static final int tv_product_next = R.id.tv_product_next;
        public static final int viewFocuse = R.id.viewFocuse;
    }
    /**
     * Layout resource ids, the kind passed to setContentView or LayoutInflater.inflate. The single
     * layout held in the lower-case layout class is not repeated here.
     */
    public static final class Layout2 {
        public static final int lib_detatil_period_chose_view = R.layout.lib_detatil_period_chose_view;
        public static final int ssd_activity_lib_productdetail = R.layout.ssd_activity_lib_productdetail;
        public static final int ssd_custom_dialog = R.layout.ssd_custom_dialog;
        public static final int ssd_layout_textview_expand_animation = R.layout.ssd_layout_textview_expand_animation;
        public static final int ssd_loan_business_img_code = R.layout.ssd_loan_business_img_code;
        public static final int ssd_loan_business_msg_code = R.layout.ssd_loan_business_msg_code;
        public static final int ssd_product_loan_activity = R.layout.ssd_product_loan_activity;
        public static final int ssd_product_phone_activity = R.layout.ssd_product_phone_activity;
        public static final int ssd_view_find_camera = R.layout.ssd_view_find_camera;
        public static final int ssd_wheel_basic = R.layout.ssd_wheel_basic;
    }
    /**
     * Holds only ssd_product_photo_activity, which Layout2 lacks.
     */
    public static final class layout {
        public static final int ssd_product_photo_activity = R.layout.ssd_product_photo_activity;
    }
    /**
     * Drawable resource ids, the kind taken by setImageResource; this holder has only the two
     * camera_flash entries.
     */
    public static final class Drawable {
        public static final int camera_flash_off = R.drawable.camera_flash_off;
        public static final int camera_flash_on = R.drawable.camera_flash_on;
    }
    /**
     * A further drawable holder; chevron_down and chevron_right exist only here and not in
     * Drawable or drawable.
     */
    public static final class Drawables {
        public static final int chevron_down = R.drawable.chevron_down;
        public static final int chevron_right = R.drawable.chevron_right;
    }
    /**
     * Six more drawable ids, again distinct from those in Drawable and Drawables.
     */
    public static final class drawable {
        public static final int bitmap_f = R.drawable.bitmap_f;
        public static final int bitmap_s = R.drawable.bitmap_s;
        public static final int bitmap_z = R.drawable.bitmap_z;
        public static final int id_card_f = R.drawable.id_card_f;
        public static final int id_card_hard = R.drawable.id_card_hard;
        public static final int id_card_z = R.drawable.id_card_z;
    }
    /**
     * orange is a color resource id, not an ARGB value; it must be resolved through Resources or
     * ContextCompat.getColor before being applied to a view.
     */
    public static final class ColorIds {
        public static final int orange = R.color.orange;
    }
    /**
     * Style resource ids, such as a theme argument to the Dialog(Context, int) constructor.
     */
    public static final class StyleRes {
        public static final int Dialog = R.style.Dialog;
        public static final int NoBackGroundDialog = R.style.NoBackGroundDialog;
    }
    /**
     * Declared-attribute data for one custom view: an int array of attribute ids plus eight int
     * indexes into that array.
     */
    public static final class Styleable {
        /**
         * The field holds the same array object as its source, not a copy, so writing into it
         * would change that array for every reader; it is meant to be passed to
         * obtainStyledAttributes.
         */
        public static final int[] TextViewExpandableAnimation = R.styleable.TextViewExpandableAnimation;
        /**
         * Each index from here on selects one slot of the array above and is used with the
         * TypedArray that call produced, never as an attribute id on its own.
         */
        public static final int TextViewExpandableAnimation_tvea_expandBitmap = R.styleable.TextViewExpandableAnimation_tvea_expandBitmap;
        /**
         * For example, getInt with this index and a default value reads the expandLines attribute
         * from the TypedArray, falling back to the default when the layout omits it.
         */
        public static final int TextViewExpandableAnimation_tvea_expandLines = R.styleable.TextViewExpandableAnimation_tvea_expandLines;
        public static final int TextViewExpandableAnimation_tvea_imageTitle = R.styleable.TextViewExpandableAnimation_tvea_imageTitle;
        public static final int TextViewExpandableAnimation_tvea_shrinkBitmap = R.styleable.TextViewExpandableAnimation_tvea_shrinkBitmap;
        public static final int TextViewExpandableAnimation_tvea_textContentColor = R.styleable.TextViewExpandableAnimation_tvea_textContentColor;
        public static final int TextViewExpandableAnimation_tvea_textContentSize = R.styleable.TextViewExpandableAnimation_tvea_textContentSize;
        public static final int TextViewExpandableAnimation_tvea_textStateColor = R.styleable.TextViewExpandableAnimation_tvea_textStateColor;
        public static final int TextViewExpandableAnimation_tvea_textTitle = R.styleable.TextViewExpandableAnimation_tvea_textTitle;
    }
}
