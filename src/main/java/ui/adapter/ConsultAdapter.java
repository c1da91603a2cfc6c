/*
 * Binds article rows: title, author and time are set only when non-empty, and the view count is
 * always shown. The number of attachments picks the image area. With none, both image layouts are
 * hidden. With one or two, only the first image goes into the single slot. With three or more, the
 * first three fill the triple layout. The tag row is shown only on the first row.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.StringUtils;

import model.ConsultListBean;
import ui.base.ViewHolderHelper;

/**
 * 资讯列表适配器
 */

public class ConsultAdapter extends BaseAdapter2<ConsultListBean.ArticleMsgBOPageEntity.ResultObjEntity> {
    /**
     * 上下文对象
     */
    private Context itemContext;

    public ConsultAdapter(Context context){
        super(context);
        this.itemContext = context;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_consult_list;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(ViewHolderHelper holder,  int itemPosition) {
        ConsultListBean.ArticleMsgBOPageEntity.ResultObjEntity item = data.get(itemPosition);

        // A null item leaves the recycled row exactly as it was last bound.
        if(item!=null){
            if(!StringUtils.isEmpty(item.getTitle())){
                holder.setText(R.id.item_tv_title, item.getTitle());
            }
            if(!StringUtils.isEmpty(item.getAuthor())){
                holder.setText(R.id.item_tv_author,item.getAuthor());
            }
            if(!StringUtils.isEmpty(item.getGmtCreateStr())){
                holder.setText(R.id.item_tv_time, item.getGmtCreateStr());
            }
            holder.setText(R.id.item_tv_number, item.getViewTotal() +"浏览");
            // 获取图片布局
            LinearLayout newItemlayout = holder.findView(R.id.llayout_news_item);
            LinearLayout imgLayoutOne = holder.findView(R.id.llayout_item_img_one);

            ImageView imgOne = holder.findView(R.id.imgv_item_img_only_one);
            LinearLayout imgLayoutThree =holder.findView(R.id.llayout_item_img_three) ;
            ImageView imgNewOne = holder.findView(R.id.imgv_news_one);
            ImageView imgNewTwo = holder.findView(R.id.imgv_news_two);
            ImageView imgNewThree = holder.findView(R.id.imgv_news_three);

            newItemlayout.getLayoutParams();
            // Exactly one branch applies for any size: 0, 1–2 or 3 and up. For example, 2
            // attachments still show only the first image.
            if( item.getAttachmentMsgBOList().size()<1){//没图片
                imgLayoutOne.setVisibility(View.GONE);
                imgLayoutThree.setVisibility(View.GONE);
            }else if(item.getAttachmentMsgBOList().size()>=1
                    && item.getAttachmentMsgBOList().size()<3){//只显示一张
                imgLayoutOne.setVisibility(View.VISIBLE);
                imgLayoutThree.setVisibility(View.GONE);
                Glide.with(itemContext)
                        .load(item.getAttachmentMsgBOList().get(0).getPath())
                        .into(imgOne);
            }else if(item.getAttachmentMsgBOList().size()>=3){
                imgLayoutOne.setVisibility(View.GONE);
                imgLayoutThree.setVisibility(View.VISIBLE);
                // Images beyond the third are not shown.
                Glide.with(itemContext)
                        .load(item.getAttachmentMsgBOList().get(0).getPath())
                        .into(imgNewOne);
                Glide.with(itemContext)
                        .load(item.getAttachmentMsgBOList().get(1).getPath())
                        .into(imgNewTwo);
                Glide.with(itemContext)
                        .load(item.getAttachmentMsgBOList().get(2).getPath())
                        .into(imgNewThree);
            }

            // Set in both branches so a recycled first-row view does not carry the tag to other
            // positions.
            if(itemPosition==0){
                holder.setVisibility(R.id.llayout_item_news_tag, View.VISIBLE);
            }else {
                holder.setVisibility(R.id.llayout_item_news_tag, View.GONE);
            }
        }


    }
}
