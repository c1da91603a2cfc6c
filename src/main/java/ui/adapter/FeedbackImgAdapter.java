/*
 * Binds a grid of feedback image slots whose imgPath is either a String path or an Integer. A
 * String loads that image and shows the delete button. An Integer shows a fixed add-image picture
 * and hides the delete button. Taps on the image or the delete button are passed, with position
 * and bean, to an OnImgActionListener if one is set. Every load uses one shared rounded-corner,
 * high-priority request setup.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.OnMultiClickListener;

import model.FeedbackImgBean;
import ui.base.ViewHolderHelper;
import utils.RoundedCornerTransform;

public class FeedbackImgAdapter extends BaseAdapter2<FeedbackImgBean> {
    /**
     * 上下文对象
     */
    private Context itemContext;
    private OnImgActionListener imgActionListener;
    private RequestOptions requestOptions;// 图片配置信息

    public FeedbackImgAdapter(Context context){
        super(context);
        this.itemContext = context;
        // Built once and reused for every row instead of per bind.
        requestOptions =  new RequestOptions().transform(
                new RoundedCornerTransform(context, 5))
                .priority(Priority.HIGH);
    }

    //获取是否采用点击item监听回调
    public OnImgActionListener getImgActionListener() {
        return imgActionListener;
    }
    public void setImgActionListener(OnImgActionListener onItemActionListener) {
        this.imgActionListener = onItemActionListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_img;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void convert(final ViewHolderHelper holder,  final int itemPosition) {
        final FeedbackImgBean item = this.data.get(itemPosition);
        ImageView img = holder.findView(R.id.iv_img);
        ImageView delete = holder.findView(R.id.iv_delete);
        // Only the runtime type of imgPath matters here. The Integer's own value is ignored, and
        // the fixed mipmap is always loaded. A value of any other type loads nothing and leaves
        // the delete button as the recycled view had it.
        if(item.getImgPath() instanceof String){
            Glide.with(itemContext).asBitmap().apply(requestOptions).load(item.getImgPath()).into(img);
            delete.setVisibility(View.VISIBLE);
        }else if(item.getImgPath() instanceof Integer){
            Glide.with(itemContext).asBitmap().apply(requestOptions).load(Integer.valueOf(R.mipmap.img_scimg)).into(img);
            delete.setVisibility(View.GONE);
        }
        // The listener is looked up at click time, so one set after binding still receives events;
        // the position and bean are those captured at bind.
        img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (getImgActionListener() != null) {
                    getImgActionListener().onImgClick(itemPosition, item);
                }

            }
        });
        delete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (getImgActionListener() != null) {
                    getImgActionListener().onImgDelete(itemPosition, item);
                }
            }
        });
    }
    public interface OnImgActionListener {
        void onImgClick(int position, FeedbackImgBean img);
        void onImgDelete(int position, FeedbackImgBean img);
    }
}
