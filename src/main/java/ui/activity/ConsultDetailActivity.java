/*
 * Shows one information article passed in the intent under the key InformationDetailBean. Author,
 * title, view count and creation time go to text views, and the HTML body goes to a web view after
 * wrapHtml adds a page shell so it renders at device width.
 */
package ui.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityConsultDetailBinding;
import com.zh.androidtweak.utils.StringUtils;

import model.InformationDetailBean;

import ui.base.BaseActivity;
import ui.view.FollowIosToast;

/**
 * 资讯详情界面
 *
 */
public class ConsultDetailActivity extends BaseActivity {

    private ActivityConsultDetailBinding binding;
    private InformationDetailBean informationBean;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consult_detail);
        binding.actionbar.center.setText("资讯详情");
    }

    @Override
    public void initData() {
        informationBean = (InformationDetailBean) getIntent().getSerializableExtra("InformationDetailBean");

        if(informationBean != null){
            // Without an article object nothing is filled and no message is shown. Only a missing
            // bean triggers the toast.
            if(informationBean.getArticleMsgBO() != null){
                InformationDetailBean.ArticleMsgBOEntity bean = informationBean.getArticleMsgBO();

                binding.tvAuthor.setText(!StringUtils.isEmpty(bean.getAuthor()) ? bean.getAuthor(): "");
                binding.tvTitle.setText(!StringUtils.isEmpty(bean.getTitle()) ? bean.getTitle(): "");
                // The view count is concatenated as it is, so a value of 12 reads 12浏览.
                binding.tvNumber.setText(bean.getViewTotal() + "浏览");
                binding.tvTime.setText(!StringUtils.isEmpty(bean.getGmtCreateStr()) ? bean.getGmtCreateStr(): "");
                if(!StringUtils.isEmpty(bean.getContent())){
                    // With a null base URL the page loads as about:blank, so relative links and
                    // images in the content have no base to resolve against.
                    binding.bridgeWebView.loadDataWithBaseURL(null, wrapHtml(bean.getContent()), "text/html", "UTF-8", null);
                }
            }
        }else{
            FollowIosToast.myToast("数据不能为空");
        }
    }

    @Override
    public void initListener() {
        binding.actionbar.back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adds a viewport tag that fixes the scale to the device width and turns off zoom, and a style
     * rule that caps every img at the page width while keeping its aspect ratio. The content is
     * inserted into the body unescaped.
     */
    private String wrapHtml(String content) {
        return "<html>"
                + "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>"
                + "<body>"+content+"</body>"
                + "</html>";
    }
}
