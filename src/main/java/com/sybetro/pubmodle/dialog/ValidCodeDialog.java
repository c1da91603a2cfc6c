/*
 * Shows a centered image-captcha dialog for refreshing data of one city. loadCaptcha requests a
 * captcha for the city code, shows the returned image and stores the session token in AppConfig.
 * Tapping the image requests a new captcha with the same code. setCallback attaches the confirm,
 * cancel and image handlers to the views found in initViews, so it must run after those views
 * exist.
 */
package com.sybetro.pubmodle.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.Model.Output.SBCityValidcodeOutput;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.http.HttpUtil;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.utils.BaseDialog;
import com.sybetro.pubmodle.utils.ImageLoadUtil;
import com.sybetro.pubmodle.utils.SingleToast;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 重新刷新数据的验证码dialog
 */
public class ValidCodeDialog extends BaseDialog {

    private TextView confirmButton;
    private TextView cancelButton;
    private EditText codeInput;
    private AppConfig manager;
    private Context dialogContext;
    private String cityCode, cityName;
    private ImageView codeImage;

    public ValidCodeDialog(Context context) {
        super(context);
        dialogContext = context;
        manager = AppConfig.getInstance();
    }

    public ValidCodeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        dialogContext = context;
        manager = AppConfig.getInstance();
    }

    public ValidCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        dialogContext = context;
        manager = AppConfig.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ssd_refresh_shebao_dialog;
    }

    @Override
    protected void initViews() {
        this.confirmButton = (TextView) findViewById(R.id.positiveButton);
        this.cancelButton = (TextView) findViewById(R.id.negativeButton);
        this.codeInput = (EditText) findViewById(R.id.et_sb_validecode);
        this.codeImage = (ImageView) findViewById(R.id.img_shebao_valicode);
    }

    @Override
    protected void initData() {
        applyGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public void loadCaptcha(String code) {
        HashMap<String, Object> params = new HashMap<>();
        // Kept so that a tap on the image can request a fresh captcha for the same city.
        cityCode = code;
        params.put("cityCode", code);
        HttpUtil.getLongTimeout(dialogContext, ApiUrls.IMAGE_CODE_URL, params, true, new ObjectCallback() {
            @Override
            public void onSuccess(Object content) {
                // The content is turned into a string before it is parsed as JSON.
                SBCityValidcodeOutput model = new Gson().fromJson(content.toString(), SBCityValidcodeOutput.class);
                // A successful reply without an image URL does nothing: no image is shown and no
                // token is stored.
                if (model.getFlag()) {
                    if (!TextUtils.isEmpty(model.getImageCode())) {
                        ImageLoadUtil loadUtil = new ImageLoadUtil();
                        loadUtil.loadUrl(model.getImageCode(), new ImageLoadUtil.BitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, String url) {
                                codeImage.setImageBitmap(bitmap);
                            }
                        });
                        // The token is stored as soon as the reply is parsed, before the bitmap
                        // has loaded, and replaces any token from an earlier captcha.
                        manager.setSbRefreshToken(model.getSession_token());
                    }
                } else {
                    // On failure the server message is shown and the current image stays.
                    SingleToast.show(dialogContext, model.getMsg());
                }
            }
        });
    }

    /**
     * Calling it again replaces all three handlers.
     */
    public void setCallback(final ConfirmCallback callback) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // The callback runs first, then the dialog closes; an empty entry keeps the
                    // dialog open with a prompt.
                    callback.onConfirm(code);
                    dismiss();
                } else {
                    SingleToast.show(dialogContext, "请输入图片验证码");
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel passes null and always closes the dialog, whatever was typed.
                callback.onCancel(null);
                dismiss();
            }
        });

        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCaptcha(cityCode);
            }
        });
    }
}
