/*
 * Shows the stored phone number on a profile screen and logs the user out after a confirm dialog.
 * Confirming clears every shared preference except isOpenCheat, which is read first and written
 * back, and sets guide_activity to true. It then logs out of both analytics libraries and opens
 * MainActivity at position 0 before finishing.
 */
package ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.LoginOutActivityBinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;

import ui.dialog.TipDialogs;
import ui.base.BaseActivity;

import utils.SharedPrefsUtils;

public class LoginOutActivity extends BaseActivity {
    private LoginOutActivityBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.login_out_activity);
        binding.layoutAction.center.setText("个人资料");
    }
    @Override
    public void initData() {
        UACountUtil.NewCountBtn("8040111000000", "","页面加载");
        // Both the phone and nickname fields show the stored app_user_phone value, or an empty
        // string if it is not set.
        binding.tvPhoneNumber.setText((String) SharedPrefsUtils.get("app_user_phone",""));
        binding.tvPickName.setText((String) SharedPrefsUtils.get("app_user_phone",""));
    }

    @Override
    public void onResume() {
        super.onResume();
        UabehaviorManager.getInstance().setPageId("1141000000")
                .setPageName("个人资料页")
                .Build()
                .toPageData();
    }

    @Override
    public void initListener() {
        // The anonymous listener set further down replaces this one, so that listener handles
        // logout clicks.
        binding.btnLoginOut.setOnClickListener(this);
        binding.layoutAction.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8040180000000", "", "退出登录");
                UabehaviorManager.getInstance().Build()
                        .uiPosition("114100000000001+0")
                        .toClickData();
                TipDialogs.showTipDialog(LoginOutActivity.this, "提示",
                        "确认要退出登录吗?", "确认", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UACountUtil.NewCountBtn("8040181000000", "", "确定");
                                // isOpenCheat is read before clear() so it outlives the logout; it
                                // defaults to false when it was never set.
                                boolean isOpenCheat = (boolean) SharedPrefsUtils.get("isOpenCheat",false);
                                SharedPrefsUtils.clear();
                                // Written after clear(), so these are the only stored values left
                                // after logout.
                                SharedPrefsUtils.put("guide_activity",true);
                                SharedPrefsUtils.put("isOpenCheat",isOpenCheat);
                                UACountUtil.loginOut();
                                UabehaviorManager.getInstance().loginOut();
                                Intent intent = new Intent(LoginOutActivity.this,MainActivity.class);
                                // MainActivity is asked to open at position 0.
                                intent.putExtra("position",0);
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UACountUtil.NewCountBtn("8040181100000", "", "取消");
                                dialog.dismiss();
                            }
                        }).show();

            }
        });

    }
}
