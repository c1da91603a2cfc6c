/*
 * Drives a phone-number and SMS-code login screen. Tapping get-code first loads a slider image
 * captcha through LoginPresenter. The drag distance is sent back with the phone number to request
 * the SMS, and success starts a one-second countdown that locks the button. The countdown runs on
 * a Timer thread and only posts what-codes to the main-thread handler, which updates the button
 * and the shared canGetCode flag. Login checks the phone, code and agreement box, then on a
 * non-empty result stores the phone, binds a push alias, refreshes the analytics user profile and
 * finishes with result code 9999.
 */
package ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.linkface.card.R;
import com.xn.rhinoceroscredit.databinding.LoginActivityBinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.LoginPresenter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import model.GetUserInfBean;
import model.SlideCodeBean;

import ui.base.BaseActivity;
import ui.popup.NewcomerPackagePopup;
import ui.view.FollowIosToast;
import ui.view.SlideImageCodeDialog;

import utils.ChannelReporter;
import utils.ImageUtils;
import utils.PushAliasHelper;
import utils.SharedPrefsUtils;

public class LoginActivity extends BaseActivity {
    private LoginActivityBinding binding;

    /**
     * Created anew on each successful SMS send and cancelled when the countdown ends or the
     * activity is destroyed.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left before a new code may be requested; decremented off the main thread by
     * CountdownTask and reset to 60 when it reaches zero.
     */
    private int countdown = 60;
    /**
     * Gate read by the get-code click listener; cleared once an SMS is sent and set again by the
     * handler when the countdown ends.
     */
    private boolean canGetCode = true;
    private LoginPresenter presenter;
    private Context context;
    /**
     * Created lazily on the first captcha response and reused afterwards, with only its image data
     * replaced.
     */
    private SlideImageCodeDialog slideImageDialog;

    /**
     * Receives the countdown ticks posted from the Timer thread so that all view changes happen on
     * the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Countdown finished: the button becomes clickable and black again and a new code
                // may be requested.
                case 0:
                    binding.tvGetCode.setText("获取验证码");
                    binding.tvGetCode.setClickable(true);
                    binding.tvGetCode.setTextColor(getResources().getColor(R.color.black));
                    canGetCode = true;
                    break;
                // Countdown running: shows the remaining seconds read from countdown at the moment
                // the message is handled, and keeps the button disabled and grey.
                case 1:
                    binding.tvGetCode.setText(countdown + "s后重新获取");
                    binding.tvGetCode.setClickable(false);
                    binding.tvGetCode.setTextColor(getResources().getColor(com.xn.rhinoceroscredit.R.color.color_999999));
                    canGetCode = false;
                    break;
            }
        }
    };

    @Override
    public void initView() {
        context = this;
        // The binding must exist before the presenter is built, since the presenter receives it.
        binding = (LoginActivityBinding) DataBindingUtil.setContentView(this, com.xn.rhinoceroscredit.R.layout.login_activity);
        presenter = new LoginPresenter(this, binding);
        binding.tvGetCode.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.llAgreement.setOnClickListener(this);
        }

    @Override
    public void initData() {
        UACountUtil.NewCountBtn("8012000000000","","页面加载");

    }

    @Override
    public void initListener() {
        binding.llAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8012120000000","","注册隐私协议");
                UabehaviorManager.getInstance().Build().uiPosition("111000000000004+0").toClickData();
                Intent intent = new Intent(LoginActivity.this,JSBridgeWebActivity.class);
                intent.putExtra("url","https://h5.example/credit/agree?isShowHeader=false&isApp=A");
                startActivity(intent);
            }
        });
        //返回
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UabehaviorManager.getInstance().Build().uiPosition("111000000000006+0").toClickData();
                finish();
            }
        });

        // Focus on the phone field highlights the phone tab, and losing it highlights the
        // verification tab; the SMS field below does the mirror image, so the two listeners stay
        // in step.
        binding.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    updateTabStyle(true);
                }else {
                    updateTabStyle(false);
                }
                // Only the current text length is reported, never the text itself.
                UabehaviorManager.getInstance().Build()
                        .uiPosition("111000000000001+0")
                        .uiContent(String.valueOf(binding.etContent.getText().length()))
                        .toEdtFocusData(hasFocus);
            }
        });
        // Each watcher reports to the analytics position passed in, so phone and SMS input are
        // logged separately.
        binding.etContent.addTextChangedListener(new UaTextWatcher("111000000000001+0"));
        binding.etSmsCode.addTextChangedListener(new UaTextWatcher("111000000000003+0"));
        //短信验证码输入框焦点变化
        binding.etSmsCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    updateTabStyle(false);
                }else {
                    updateTabStyle(true);
                }
                UabehaviorManager.getInstance().Build()
                        .uiPosition("111000000000003+0")
                        .uiContent(String.valueOf(binding.etSmsCode.getText().length()))
                        .toEdtFocusData(hasFocus);
            }
        });
        //获取验证码
        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8012100000000","","获取验证码");
                UabehaviorManager.getInstance().Build().uiPosition("111000000000002+0").toClickData();
                // While the countdown is running, the click is still counted but no captcha is
                // requested.
                if (canGetCode) {
                    //获取验证码图片
                    requestSlideCode(true, null);
                }
            }
        });
        //是否勾选协议
        binding.checkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UACountUtil.NewCountBtn("8012110000000","","勾选/取消勾选");
            }
        });
        //登录
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8012130000000","","登录");
                UabehaviorManager.getInstance().Build().uiPosition("111000000000005+0").toClickData();
                // The phone is final because the login callback reads it later to store it and
                // bind the push alias.
                final String phone = binding.etContent.getText().toString();
                String smsCode = binding.etSmsCode.getText().toString();

                ChannelReporter.reportAction(LoginActivity.this, "login");
                // Checks run in order and stop at the first failure, so only one toast is shown:
                // empty phone, then empty code, then unchecked agreement.
                if (StringUtils.isEmpty(phone)) {
                    FollowIosToast.myToast("请输入手机号");
                    return;
                } else if (StringUtils.isEmpty(smsCode)) {
                    FollowIosToast.myToast("请输入短信验证码");
                    return;
                } else if (!binding.checkAgreement.isChecked()) {
                    FollowIosToast.myToast("请勾选隐私协议");
                    return;
                }
                presenter.login(new LoginPresenter.LoginCallback() {
                    @Override
                    public void onLogin(String loginResult,GetUserInfBean userInfBean) {
                        // An empty result is treated as failure; the screen stays open and nothing
                        // is stored.
                        if (StringUtils.isEmpty(loginResult)) {
                            FollowIosToast.myToast("未知错误");
                            return;
                        }
                        // The phone is written before it is read back below, so the analytics
                        // profile gets the number just entered.
                        SharedPrefsUtils.put("app_user_phone", phone);
                        PushAliasHelper.bindPushAlias(context,phone);
                        UabehaviorManager.getInstance().setUserId((String) SharedPrefsUtils.get("app_user_id",""));
                        UabehaviorManager.getInstance().setUserTel(phone);
                        UabehaviorManager.getInstance().setUserTel((String)SharedPrefsUtils.get("app_user_phone",""))
                                .setUserId((String)SharedPrefsUtils.get("app_user_id",""))
                                .setUserName("")
                                .setToken((String) SharedPrefsUtils.get("app_user_token",""))
                                .setUserIdCard("");
                        // A popup is shown only when user info came back and isReceived() is
                        // false; in every other case a plain success toast is shown.
                        if (userInfBean!=null){
                            if (!userInfBean.isReceived()){
                                new NewcomerPackagePopup(userInfBean.getCouponItems()).showDelayed();
                            }else {
                                FollowIosToast.myToast("登录成功");
                            }
                        }else {
                            FollowIosToast.myToast("登录成功");
                        }
                        // Result code 9999 tells the calling activity that login succeeded.
                        setResult(9999);
                        finish();
                    }
                }, phone, smsCode);
            }
        });
    }


    //更改tab
    private void updateTabStyle(boolean isPhone) {
        // Exactly one of the two tab titles and underlines is blue at a time, and the other is set
        // to the 54% alpha black.
        if (isPhone) {
            binding.tvTitlePhone.setTextColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.blue_3A87FF));
            binding.vwOne.setBackgroundColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.blue_3A87FF));
            binding.tvVerification.setTextColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.black_54_alpha));
            binding.vwTwo.setBackgroundColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.black_54_alpha));
        }else {
            binding.tvTitlePhone.setTextColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.black_54_alpha));
            binding.vwOne.setBackgroundColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.black_54_alpha));
            binding.tvVerification.setTextColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.blue_3A87FF));
            binding.vwTwo.setBackgroundColor(ContextCompat.getColor(this,com.xn.rhinoceroscredit.R.color.blue_3A87FF));
        }
    }

    //倒计时任务
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Runs once per second on the Timer thread; with countdown at 60, the first tick posts
            // 59, and the 60th tick reaches 0, resets to 60 and posts the finish message.
            countdown--;
            if (countdown <= 0) {
                countdown = 60;
                // Cancelling the timer stops further ticks, so the button is re-enabled only once.
                timer.cancel();
                if (timerTask != null) {
                    timerTask.cancel();
                }
                //重新获取验证码
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }


    /**
     * 请求滑动图片验证码
     */
    private void requestSlideCode(final boolean isAgain, ImageView imageView) {
        // The trimmed phone is both validated here and captured by the drag callback, which sends
        // it with the SMS request.
        final String phone = binding.etContent.getText().toString().trim();
        // The request is made only for exactly 11 characters after trimming; shorter, longer or
        // empty input just shows a toast.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            presenter.loadSlideCode(isAgain, imageView, new LoginPresenter.SlideCodeCallback() {
                @Override
                public void onSlideCode(final SlideCodeBean imgCode) {
                    try {
                        if (imgCode != null) {
                            // The decoded bitmaps are not kept here; a malformed data URL surfaces
                            // as the IOException logged below.
                            ImageUtils.dataUrlToBitmap(imgCode.getSlide());
                            ImageUtils.dataUrlToBitmap(imgCode.getOriginal());
                            VLogUtils.e("转化为图片后的时间：" + System.currentTimeMillis());
                            if (slideImageDialog == null) {
                                slideImageDialog = new SlideImageCodeDialog(context, imgCode);
                            } else {
                                slideImageDialog.setImageCode(imgCode);
                            }
                            // The listener is set again on every response, so the callbacks always
                            // close over the latest imgCode and phone.
                            slideImageDialog.setSlideImageListener(new SlideImageCodeDialog.SlideImageListener() {
                                @Override
                                public void touchUp(double moveLength) {
                                    // The drag ratio is scaled by 100 and kept to two decimals,
                                    // e.g. 0.45678 becomes "45.68", and this string is sent as the
                                    // slide value.
                                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                                    isCorrectCodeImg(phone, decimalFormat.format(moveLength * 100), imgCode.getImgId());
                                }

                                @Override
                                public void upDateImage() {
                                    // Refreshing the picture requests a fresh captcha, which
                                    // reuses the same dialog through setImageCode.
                                    requestSlideCode(true, null);
                                }
                            });
                            slideImageDialog.show();
                        } else {
                            FollowIosToast.myToast("未返回图片数据");
                        }
                    } catch (IOException e) {
                        VLogUtils.e(e.getMessage());
                    }
                }
            });
        } else {
            FollowIosToast.myToast("请输入正确电话号码");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UabehaviorManager.getInstance().setPageId("1110000000")
                .setPageName("注册登录页")
                .Build()
                .toPageData();
    }

    @Override
    public void onDestroy() {
        // Stopping the timer and clearing queued messages keeps late ticks from touching views
        // after destruction.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void isCorrectCodeImg(final String phone, final String slideValue, final String identifyId) {
        // Without a captcha id from the response, no SMS request is made.
        if (!TextUtils.isEmpty(identifyId)) {
            presenter.sendSmsCode(true, new LoginPresenter.SmsCallback() {
                @Override
                public void onSuccess() {
                    // The countdown starts only if the captcha dialog is still showing; otherwise
                    // success changes nothing on screen.
                    if (slideImageDialog != null && slideImageDialog.isShowing()) {
                        slideImageDialog.clear();
                        slideImageDialog.dismiss();
                        VLogUtils.e("发送验证码");
                        //开启倒计时
                        timer = new Timer();
                        timerTask = new CountdownTask();
                        // The first tick comes one second after the send, so the button text is
                        // set right away below to the same state that handler case 1 produces.
                        timer.schedule(timerTask, 1000, 1000);
                        binding.tvGetCode.setText(countdown + "s后重新获取");
                        binding.tvGetCode.setClickable(false);
                        binding.tvGetCode.setTextColor(getResources().getColor(com.xn.rhinoceroscredit.R.color.color_999999));
                        canGetCode = false;
                        FollowIosToast.myToast("验证码已发送");
                    }
                }

                @Override
                public void onDataError() {
                    // On a data error the dialog shows its error and a new captcha is requested;
                    // on a plain error only the error is shown and the same picture stays.
                    slideImageDialog.showError();
                    requestSlideCode(true, null);
                }

                @Override
                public void onError() {
                    slideImageDialog.showError();
                }
            }, phone, slideValue, identifyId, "1");
        }
    }


    /**
     * The pageId value is used as the analytics uiPosition for the field it watches.
     */
    class UaTextWatcher implements TextWatcher{
        private String pageId;
        public UaTextWatcher(String pageId) {
            this.pageId = pageId;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //只记录长度，不记录输入的手机号与验证码
            VLogUtils.i("onTextChanged",String.valueOf(s.length()));
            // Sends the new total length with count, the number of characters just inserted, e.g.
            // pasting four digits into an empty field gives length 4 and count 4.
            UabehaviorManager.getInstance().Build()
                    .uiPosition(pageId)
                    .uiContent(String.valueOf(s.length()))
                    .toEdtInputData(count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            VLogUtils.i("beforeTextChanged",String.valueOf(s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
