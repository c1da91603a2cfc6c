/*
 * Shows a fixed screen titled 网贷申请记录 whose two actions both just close it; initData is empty, so
 * nothing is loaded.
 */
package ui.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityNetloanEmptyChangepwdBinding;
import com.lanmevel.uabehavior.util.UACountUtil;

import ui.base.BaseActivity;

public class NetLoanEmptyChangePwdActivity extends BaseActivity {
    private ActivityNetloanEmptyChangepwdBinding binding;
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_netloan_empty_changepwd);
        binding.layoutTitleWhite.center.setText("网贷申请记录");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        binding.layoutTitleWhite.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The change-password action records a click event before closing, unlike back; neither
        // sets a result for the caller.
        binding.tvChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8010212310000","","换个密码试试");
                finish();
            }
        });
    }
}
