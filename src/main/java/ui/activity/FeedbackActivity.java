/*
 * Collects a feedback report and hands it to FeedbackPresenter for submission. The report holds
 * one problem type chosen from a server-loaded list, a description cut to 100 characters, a
 * contact phone and up to three photos. The presenter builds both adapters in initData: typeList
 * drives the type selection, and the image adapter's data holds the photo tiles, with an add tile
 * at the end while room remains. Photo tiles open an external picker, and the result comes back in
 * onActivityResult, which rebuilds the tile list. Text and focus changes on both inputs, and taps
 * on types and submit, are reported to the behaviour tracker under fixed position ids.
 */
package ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityFeedbackBinding;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.OnMultiClickListener;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.FeedbackPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.FeedbackImgBean;
import model.FeedbackTypeBean;

import ui.adapter.BaseAdapter2;
import ui.adapter.FeedbackImgAdapter;
import ui.adapter.FeedbackTypeAdapter;
import ui.base.BaseActivity;
import ui.base.BaseViewHolder;
import ui.view.FollowIosToast;

import utils.SharedPrefsUtils;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity {

    private ActivityFeedbackBinding binding;

    private FeedbackPresenter feedbackPresenter;
    private FeedbackTypeAdapter typeAdapter;
    private FeedbackImgAdapter imageAdapter;

    /**
     * Replaced by the list from loadFeedbackTypes. The selection state lives in each bean's check
     * flag.
     */
    private List<FeedbackTypeBean> typeList = new ArrayList<>();
    private List<FeedbackImgBean> imageList = new ArrayList<>();
    /**
     * Index of the tile last tapped. onActivityResult uses it to decide whether the picked photos
     * extend the list or replace one tile.
     */
    private int selectedImageIndex = 0;

    // 防止快速点击
    OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                // The checks run in the order type, description, phone. The first empty one shows
                // a toast and stops, so nothing is submitted until all three are filled, while
                // photos stay optional.
                case R.id.tv_sumbit:
                    UabehaviorManager.getInstance().Build().uiPosition("114160000000004+0").toClickData();
                    String type = getSelectedType();
                    if(StringUtils.isEmpty(type)){
                        FollowIosToast.myToast("请选择问题类型");
                        return;
                    }

                    String content = binding.edtContent.getText().toString().trim();
                    if(StringUtils.isEmpty(content)){
                        FollowIosToast.myToast("请描述问题");
                        return;
                    }

                    String phone = binding.edtPhone.getText().toString().trim();
                    if(StringUtils.isEmpty(phone)){
                        FollowIosToast.myToast("请填写联系电话");
                        return;
                    }

                    feedbackPresenter.submitFeedback(type, content, phone, getImageFiles());
                    UACountUtil.NewCountBtn("8040151100000","", "提交");
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void initView() {
        //设置软键盘弹出时，界面整体向上顶的效果
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.tvTitle.setText("意见反馈");
        UACountUtil.NewCountBtn("8040151000000","","页面加载");
    }

    @Override
    public void onResume() {
        super.onResume();

        UabehaviorManager.getInstance().setPageId("1141600000").setPageName("意见反馈页").Build().toPageData();
    }

    @Override
    public void initData() {
        feedbackPresenter = new FeedbackPresenter(this);
        typeAdapter = feedbackPresenter.setupImageGrid(binding.recyclerView);
        imageAdapter = feedbackPresenter.setupProductGrid(binding.grideview);

        // Seeds the grid with the add tile. Its path is a drawable rather than a String, so
        // getImageFiles never counts it.
        imageList.add(new FeedbackImgBean(getResources().getDrawable(R.mipmap.img_scimg)));
        imageAdapter.setData(imageList);

        // Logged-in users get the stored phone prefilled, with an empty string when none is
        // stored.
        if(isUserLogin()){
            binding.edtPhone.setText((String) SharedPrefsUtils.get("app_user_phone", ""));
        }

        feedbackPresenter.loadFeedbackTypes(new FeedbackPresenter.FeedbackTypeCallback() {
            @Override
            public void onTypesLoaded(List<FeedbackTypeBean> list) {
                // The loaded list replaces typeList, so selectType and getSelectedType work on the
                // same beans the adapter shows.
                typeList = list;
                typeAdapter.setData(typeList);
            }
        });
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(clickListener);
        binding.tvSumbit.setOnClickListener(clickListener);

        binding.edtContent.addTextChangedListener(new FeedbackTextWatcher("114160000000002+0"));
        binding.edtPhone.addTextChangedListener(new FeedbackTextWatcher("114160000000003+0"));

        binding.edtContent.setOnFocusChangeListener(new FocusChangeListener("114160000000002+0"));
        binding.edtPhone.setOnFocusChangeListener(new FocusChangeListener("114160000000003+0"));

        /**
         * 选择类型
         */
        typeAdapter.setItemActionListener(new BaseAdapter2.OnItemActionListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, List data) {
                UabehaviorManager.getInstance().Build().uiPosition("114160000000001+"+position).toClickData();
                selectType(position);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, List data) {

            }
        });

        imageAdapter.setImgActionListener(new FeedbackImgAdapter.OnImgActionListener() {
            @Override
            public void onImgClick(int position, FeedbackImgBean imgBean) {
                selectedImageIndex = position;
                // Tapping the tile at the end while there are at most three tiles lets the user
                // pick 4 minus the tile count. For example, one tile allows three photos and three
                // tiles allow one. Tapping any other tile picks a single replacement, and request
                // code 233 is matched in onActivityResult.
                PhotoPickMultipleOrSingle();
            }

            @Override
            public void onImgDelete(int position, FeedbackImgBean imgBean) {
                // Example: with three photo tiles and no add tile, deleting one leaves two photos
                // whose last path is a String, so an add tile is appended. When an add tile is
                // already last, its path is not a String and nothing is added.
                imageAdapter.removeItemAt(position);
                // 如果最后一张是String类型，也就是文件地址，那么此时要在数据列表结尾添加一张添加图片
                if(((FeedbackImgBean) imageAdapter.getData().get(imageAdapter.getData().size() - 1)).getImgPath() instanceof String){
                    imageAdapter.addToTail(new FeedbackImgBean(0));
                }
                updateImageCount();
            }
        });
    }

    /**
     * 第三方图片选择器
     */
    private void PhotoPickMultipleOrSingle(){
        // 点击最后一张且数量未满时可多选，否则只能选一张
        (selectedImageIndex == imageAdapter.getData().size() - 1 && imageAdapter.getData().size() <= 3
                ? me.iwf.photopicker.PhotoPicker.builder().setPhotoCount(4 - imageAdapter.getData().size())
                : me.iwf.photopicker.PhotoPicker.builder().setPhotoCount(1))
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(FeedbackActivity.this, 233);
    }

    /**
     * 获取图片文件集
     */
    private List<File> getImageFiles(){
        // Tiles with a non-String path are skipped. No photos gives an empty list. The tiles are
        // the adapter's: setData copied imageList into it, and the picked photos go there.
        List<FeedbackImgBean> imageList = imageAdapter.getData();
        List<File> fileList = new ArrayList<>();
        if(imageList != null && imageList.size() > 0){
            int size = imageList.size();
            for(int i=0; i<size; i++){
                if(imageList.get(i).getImgPath() instanceof String){
                    fileList.add(new File((String) imageList.get(i).getImgPath()));
                }
            }
        }

        return fileList;
    }

    /**
     * 获取反馈类型
     */
    private String getSelectedType() {
        // Returns the type of the first checked bean, or an empty string when none is checked or
        // the list is empty. The submit check depends on that empty string.
        String type = "";

        if(typeList != null && typeList.size() > 0){
            int size = typeList.size();
            for(int i=0; i<size; i++){
                if(typeList.get(i).isCheck()){
                    type = typeList.get(i).getType();
                    break;
                }
            }
        }

        return type;
    }

    class FeedbackTextWatcher implements TextWatcher {

        private String pointId = "";

        public FeedbackTextWatcher(String pointId) {
            this.pointId = pointId;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            VLogUtils.i("onTextChanged", s.toString());

            // count is the number of characters just inserted by this change, passed on as the
            // input amount.
            UabehaviorManager.getInstance()
                    .Build()
                    .uiPosition(pointId)
                    .uiContent(s.toString())
                    .toEdtInputData(count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            VLogUtils.i("beforeTextChanged", s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The same watcher class serves both inputs, and only the description id gets the
            // length limit and the counter.
            if("114160000000002+0".equalsIgnoreCase(pointId)){
                VLogUtils.i("afterTextChanged", s.toString());

                // Text past 100 characters is cut, so a paste that reaches 130 characters loses
                // its last 30. The delete fires this watcher again with 100 characters, which then
                // passes.
                if (s.length() > 100) {
                    s.delete(100, s.length());
                }

                binding.tvEdtCount.setText("("+s.length()+"/100)");
            }
        }
    }

    class FocusChangeListener implements View.OnFocusChangeListener {

        private String pointId = "";

        public FocusChangeListener(String pointId) {
            this.pointId = pointId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast relies on the listener being attached only to text inputs, as both
            // registrations in initListener are.
            UabehaviorManager.getInstance()
                    .Build()
                    .uiPosition(pointId)
                    .uiContent(((android.widget.TextView) v).getText().toString())
                    .toEdtFocusData(hasFocus);
        }
    }

    /**
     * 更新数量
     */
    private void updateImageCount(){
        if(imageList != null){
            // Shows the number of chosen photos; the add tile is not counted.
            binding.tvImgSize.setText("("+getImageFiles().size()+"/3)");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code given to the picker in PhotoPickMultipleOrSingle.
        if(resultCode == RESULT_OK && requestCode == 233){
            if(data != null){
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(photos != null && photos.size() > 0){
                    // 此处作了两种处理，表现形式为一种，主要为了解决最后一张图片一次性选择多张的情况，需要做一个最后一张的判断
                    if(imageList != null){
                        int lastIndex = imageAdapter.getData().size() - 1;
                        // Example: with only the add tile, picking three photos removes the tile,
                        // leaving 0, and appending gives 3, so no add tile comes back. Picking two
                        // gives a size of 2, and an add tile follows.
                        if(selectedImageIndex == lastIndex){
                            // 删除最后一张数据(此时最后一张为添加图片)
                            imageAdapter.removeItemAt(lastIndex);

                            // 添加返回的图片地址
                            List<FeedbackImgBean> list = new ArrayList<>();
                            for(int i=0; i<photos.size(); i++){
                                list.add(new FeedbackImgBean(photos.get(i)));
                            }
                            imageAdapter.appendAll(list);
                            // 判断最大数是否超过3，超过就不用添加图片了，没有超过，重新在结尾添加一张图片
                            if(imageAdapter.getData().size() < 3){
                                imageAdapter.addToTail(new FeedbackImgBean(0));
                            }
                        }else{
                            // 一次只能选择一张
                            ((FeedbackImgBean) imageAdapter.getData().get(selectedImageIndex)).setImgPath(photos.get(0));
                            imageAdapter.setItem(imageAdapter.getData().get(selectedImageIndex), selectedImageIndex);
                        }
                    }

                    updateImageCount();
                }
            }
        }
    }

    /**
     * 选择类型
     */
    private void selectType(int position) {
        // Every check is cleared before the tapped one is set, so at most one type is checked at a
        // time. The position comes from the adapter and must lie inside typeList.
        if(typeList != null && typeList.size() > 0){
            int size = typeList.size();
            for(int i=0; i<size; i++){
                typeList.get(i).setCheck(false);
            }
            typeList.get(position).setCheck(true);

            typeAdapter.setData(typeList);
        }
    }
}
