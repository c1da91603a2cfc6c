/*
 * Collects a real name, an ID card number and three photos (card back, card front and a selfie
 * holding the card), prefilled from the server and sent back to it. initData binds the views, puts
 * a symbol keyboard on the ID number field, fetches saved details whose images fill the photo
 * slots and whose URLs are kept, then wires the listeners. Tapping a slot opens a dialog;
 * confirming sets pickState and starts CameraActivity with that value as the request code, and
 * onActivityResult uses it to route the returned file path back to the slot. The next button
 * validates the input and runs UploadTask, which builds the params in the background and posts
 * them in onPostExecute.
 */
package com.sybetro.pubmodle.ProductModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.AppResources;
import com.sybetro.pubmodle.LoadingDialog;
import com.sybetro.pubmodle.Model.Output.BaseTowOutput;
import com.sybetro.pubmodle.Model.Output.ProductPhotoOutput;
import com.sybetro.pubmodle.Model.ProductModelBeans.ProductPhotoBean;
import com.sybetro.pubmodle.View.BaseActivity;
import com.sybetro.pubmodle.callback.DialogCallback;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.dialog.DialogHelper;
import com.sybetro.pubmodle.http.ProductHttpUtil;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.product.ViewDisabler;
import com.sybetro.pubmodle.utils.ClearEditText;
import com.sybetro.pubmodle.utils.LimitEdittext.LimitEditText;
import com.sybetro.pubmodle.utils.ImageLoadUtil;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.utils.keyboard.SymbolKeyboardHelper;
import com.sybetro.pubmodle.wangyal.json.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.core.AsyncTask;
import net.tsz.afinal.http.AjaxParams;

/**
 * 身份证验证模块
 */
public class ProductPhotoActivity extends BaseActivity{

    private Context context;
    private AppConfig userManager;
    public static ProductPhotoActivity instance;
    private static final String TAG = "ProductPhotoActivity";

    /**
     * Resolved once when the activity object is created; passed to CameraActivity as the photo
     * directory, and launchCamera creates it when missing.
     */
    private String storageDir = Environment.getExternalStorageDirectory() + "/shebaodai";  //SD卡存储路径
    private String photoFileName = null;//存储 图片的名字
    private ArrayList<String> imagePaths;
    /**
     * It is also the request code for startActivityForResult, so onActivityResult's cases 1 to 3
     * must keep the same slot mapping as launchCamera's switch.
     */
    private int pickState = 0;  //标识点击 拍摄照片 state:1 拍摄背面,state:2 拍摄正面,state:3 拍摄自拍
    private Bitmap backBitmap; //背面
    private Bitmap frontBitmap;//正面
    private Bitmap selfieBitmap; //自拍

    //title
    TextView titleView;
    //身份证背面
    LinearLayout backLayout;
    //身份证正面
    LinearLayout frontLayout;
    //手持身份证自拍
    LinearLayout selfieLayout;
    //身份证背面图片
    ImageView backImage;
    //身份证正面图片
    ImageView frontImage;
    //自拍图片
    ImageView selfieImage;
    //关闭背面
    ImageView backCloseButton;
    //关闭正面
    ImageView frontCloseButton;
    //关闭自拍
    ImageView selfieCloseButton;
    //姓名
    LimitEditText realNameEdit;

    ClearEditText idCardEdit;
    ImageView backButton;
    TextView nextButton;

    private boolean frontSelected = false; //正面照是否已经选择
    private boolean backSelected = false; //背面照是否已经选择
    private boolean selfieSelected = false; //自拍照是否已经选择
    /**
     * Local paths of photos taken on this screen; an empty path means no new photo for that slot,
     * which both the next-button check and UploadTask test for.
     */
    private String frontPath = "";
    private String backPath = "";
    private String selfiePath = "";

    /**
     * Read from the launching intent's "idcardinfoid" extra and sent unchanged as "idCardInfoID"
     * on save; it is null when the extra is absent.
     */
    private String idCardInfoId; //身份证信息id
    /**
     * Server URLs of previously saved photos, each set only inside its image-load callback; a slot
     * passes validation with either a local path or its URL, and UploadTask sends the URL when no
     * new file exists.
     */
    private String frontPicUrl = "";
    private String backPicUrl = "";
    private String headPicUrl = "";

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ssd_product_photo_activity;
    }
    @Override
    protected void initData() {
        // context and userManager must be set before loadProductInfo uses them, and bindViews must
        // run before initKeyboard and the load callback, which use the views it looks up.
        context = this;
        // The static instance is set here and cleared when the activity is destroyed.
        instance = this;
        imagePaths = new ArrayList<>();
        userManager = AppConfig.getInstance();
        idCardInfoId = getIntent().getStringExtra("idcardinfoid");

        //初始化控件
        bindViews();
        //初始化初始数据
        initKeyboard();
        //加载数据
        loadProductInfo();
        //绑定事件
        bindListeners();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops a torn-down older instance from clearing a newer one that has
        // already replaced it.
        if (instance == this) {
            instance = null;
        }
    }
    /**
     * Each cast must match the view type in the layout, or a ClassCastException is thrown during
     * initData.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(AppResources.id.center);

        backLayout = (LinearLayout) findViewById(AppResources.id.ll_product_photo_fm);
        frontLayout = (LinearLayout) findViewById(AppResources.id.ll_product_photo_zm);
        selfieLayout = (LinearLayout) findViewById(AppResources.id.ll_product_photo_sc);

        backImage = (ImageView) findViewById(AppResources.id.img_product_photo_fm);
        frontImage = (ImageView) findViewById(AppResources.id.img_product_photo_zm);
        selfieImage = (ImageView) findViewById(AppResources.id.img_product_photo_sc);
        backCloseButton = (ImageView) findViewById(AppResources.id.img_product_photo_fm_close);
        frontCloseButton = (ImageView) findViewById(AppResources.id.img_product_photo_zm_close);
        selfieCloseButton = (ImageView) findViewById(AppResources.id.img_product_photo_sc_close);



        realNameEdit = (LimitEditText) findViewById(AppResources.id.et_product_photo_real_name);
        idCardEdit = (ClearEditText) findViewById(AppResources.id.ed_product_photo_id_card_number);

        backButton = (ImageView) findViewById(AppResources.id.back);
        nextButton = (TextView) findViewById(AppResources.id.tv_product_next);
    }

    //加载数据
    private ProductPhotoBean productPhoto;
    /**
     * Requests saved details for the user's biz id; on a true flag it fills the name and ID fields
     * and loads the three images, and on a false flag it only toasts the server message.
     */
    private void loadProductInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userManager.getBizId());

        ProductHttpUtil.getLongTimeout(context, ApiUrls.ID_CARD_GET_URL, params, true, new ObjectCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                ProductPhotoOutput productPhotoOutput = JsonParser.parse(responseObj.toString(),ProductPhotoOutput.class);
                if(productPhotoOutput.getFlag()){
                    productPhoto = productPhotoOutput.getData();
                    //渲染数据
                    realNameEdit.setText(productPhoto.getRealName());
                    idCardEdit.setText(productPhoto.getIdCardNO());


                    // Because each URL field is assigned only when its drawable is delivered, a
                    // slot counts as already filled for the next-button check only after its image
                    // has actually loaded.
                    ImageLoadUtil.loadInto(
                            context,
                            productPhoto.getHeadPic(),
                            new ImageLoadUtil.DrawableListener() {
                                @Override
                                public void onDrawableLoaded(Drawable drawable) {
                                    selfieImage.setImageDrawable(drawable);
                                    headPicUrl = productPhoto.getHeadPic();
                                }
                            });
                    ImageLoadUtil.loadInto(
                            context,
                            productPhoto.getFrontPic(),
                            new ImageLoadUtil.DrawableListener() {
                                @Override
                                public void onDrawableLoaded(Drawable drawable) {
                                    frontImage.setImageDrawable(drawable);
                                    frontPicUrl = productPhoto.getFrontPic();
                                }
                            });
                    ImageLoadUtil.loadInto(
                            context,
                            productPhoto.getBackPic(),
                            new ImageLoadUtil.DrawableListener() {
                                @Override
                                public void onDrawableLoaded(Drawable drawable) {
                                    backImage.setImageDrawable(drawable);
                                    backPicUrl = productPhoto.getBackPic();
                                }
                            });
                }else{
                    SingleToast.show(context,productPhotoOutput.getMsg());
                }

            }
        });
    }

    private SymbolKeyboardHelper keyboardHelper;

    /**
     * Sets the title, attaches SymbolKeyboardHelper to the ID field, then blocks the system
     * keyboard on that field so the custom keyboard shown by the field's touch listener is the one
     * used.
     */
    private void initKeyboard(){
        titleView.setText("身份认证");
        keyboardHelper = new SymbolKeyboardHelper(this,context,idCardEdit);
        hideSoftInputMethod(idCardEdit);
    }

    /**
     * True while the custom keyboard is shown; the ID field's touch listener sets it, every
     * hideKeyboard call clears it, and onKeyDown reads it to choose between hiding the keyboard
     * and finishing.
     */
    private boolean keyboardVisible = false;
    /**
     * 绑定各种事件
     */
    private void bindListeners() {
        // Touching a photo slot or the name field first hides the custom keyboard; returning false
        // leaves the touch unconsumed, so the click listeners below still fire.
        backLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(keyboardVisible){
                    keyboardHelper.hideKeyboard();
                    keyboardVisible = false;
                }
                return false;
            }
        });
        frontLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(keyboardVisible){
                    keyboardHelper.hideKeyboard();
                    keyboardVisible = false;
                }
                return false;
            }
        });
        selfieLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(keyboardVisible){
                    keyboardHelper.hideKeyboard();
                    keyboardVisible = false;
                }
                return false;
            }
        });
        // Any system keyboard is dismissed before the custom one is shown; returning false lets
        // the field still take focus and place the cursor.
        idCardEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                keyboardHelper.showKeyboard();
                keyboardVisible = true;
                return false;
            }
        });
        realNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(keyboardVisible){
                    keyboardHelper.hideKeyboard();
                    keyboardVisible = false;
                }
                return false;
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDisabler.ignore(context,"91-name-"+ userManager.getTradeNo() + "-product_back");

                // Confirming sets pickState before calling launchCamera, which reads it for the
                // file name and request code; swapping these two lines would launch with the
                // previous slot's value.
                DialogHelper.getInstance().showPhotoDialog(context, "拍摄身份证反面照", true, getResources().getDrawable(AppResources.drawable.bitmap_f), "product_back-ks", new DialogCallback() {
                    @Override
                    public void onConfirm(Object obj) {
                            pickState = 1;
                        launchCamera();
                    }
                });
            }
        });

        frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDisabler.ignore(context,"91-name-"+ userManager.getTradeNo() + "-front");
                DialogHelper.getInstance().showPhotoDialog(context, "拍摄身份证正面照", true, getResources().getDrawable(AppResources.drawable.bitmap_z), "front-ks", new DialogCallback() {
                    @Override
                    public void onConfirm(Object obj) {
                        pickState = 2;
                        launchCamera();
                    }
                });
            }
        });
        selfieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDisabler.ignore(context,"91-name-"+ userManager.getTradeNo() + "-selfie");
                DialogHelper.getInstance().showPhotoDialog(context, "", false, getResources().getDrawable(AppResources.drawable.bitmap_s), "selfie-ks", new DialogCallback() {
                    @Override
                    public void onConfirm(Object obj) {
                        pickState = 3;
                        launchCamera();
                    }
                });
            }
        });
        backCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing restores the placeholder and clears the selected flag for that slot. The
                // stored path and URL are cleared as well.
                backCloseButton.setVisibility(View.GONE);
                recycleBitmap(backBitmap);
                backImage.setImageResource(AppResources.drawable.id_card_f);
                backImage.setClickable(false);
                backSelected = false;
                backPath = "";
                backPicUrl = "";
            }
        });
        frontCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frontCloseButton.setVisibility(View.GONE);
                recycleBitmap(frontBitmap);
                frontImage.setImageResource(AppResources.drawable.id_card_z);
                frontImage.setClickable(false);
                frontSelected = false;
                frontPath = "";
                frontPicUrl = "";
            }
        });

        selfieCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfieCloseButton.setVisibility(View.GONE);
                recycleBitmap(selfieBitmap);
                selfieImage.setImageResource(AppResources.drawable.id_card_hard);
                selfieImage.setClickable(false);
                selfieSelected = false;
                selfiePath = "";
                headPicUrl = "";
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checks run in the order ID number, name, selfie, front, back and stop at the first
        // failure with its own toast; a photo slot passes with either a new local path or a server
        // URL.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Both values are trimmed, so input made only of spaces counts as empty and fails
                // its check.
                String idCardNo = idCardEdit.getText().toString().trim();
                String realName = realNameEdit.getText().toString().trim();

                if (TextUtils.isEmpty(idCardNo)) {
                    SingleToast.show(context, "请填写身份证号");
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    SingleToast.show(context, "请填写真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(selfiePath) && TextUtils.isEmpty(headPicUrl)) {
                    SingleToast.show(context, "请拍摄手持身份证照片");
                    return;
                }
                if (TextUtils.isEmpty(frontPath) && TextUtils.isEmpty(frontPicUrl)) {
                    SingleToast.show(context, "请拍摄身份证正面");
                    return;
                }
                if (TextUtils.isEmpty(backPath) && TextUtils.isEmpty(backPicUrl)) {
                    SingleToast.show(context, "请拍摄身份证反面");
                    return;
                }

                submitForm(idCardNo,realName);

            }
        });
    }

    /**
     * 启动相机 拍照
     */
    private void launchCamera() {
        //判断 物理存储SD卡 是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // mkdir creates only the last level and its result is not checked.
            File file = new File(storageDir);
            if (!file.exists()) {
                file.mkdir();
            }
            // pickState is 1, 2 or 3 here, since each of the three callers sets it just before the
            // call, and each value maps to its own fixed file name passed to CameraActivity.
            switch (pickState) {
                case 1:
                    photoFileName ="imgFmLoanCard.jpg";
                    break;
                case 2:
                    photoFileName ="imgZmLoanCard.jpg";
                    break;
                case 3:
                    photoFileName ="imgScLoanCard.jpg";
                    break;
            }

            Intent intent = new Intent(context,
                    CameraActivity.class);
            intent.putExtra("filepath",storageDir);
            intent.putExtra("filename", photoFileName);
            intent.putExtra("state", pickState);

            // The slot number doubles as the request code that onActivityResult switches on.
            startActivityForResult(intent, pickState);
        } else {
            SingleToast.show(context, "没有存储卡，无法拍照，请求相册选择图片！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled capture leaves the slot's
        // image, path and URL unchanged.
        if (resultCode == RESULT_OK) {
            BitmapFactory.Options option =new BitmapFactory.Options();
            Bitmap bitmap;
            String imagePath;
            switch (requestCode) {
                case 1:
                    // The bitmap is only shown: inSampleSize 4 decodes a 4000x3000 photo at
                    // 1000x750, 3,000,000 bytes in ARGB_8888 (4 bytes per pixel).
                    option.inSampleSize = 4;
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The saved path comes back under "filePath", a different key from the
                    // "filepath" extra sent to CameraActivity, so the two spellings must not be
                    // unified on only one side.
                    imagePath = data.getStringExtra("filePath");
                    Log.d("product--->","filepath == "+imagePath);
                    // ID card shots are rotated -90 degrees (counterclockwise), which swaps the
                    // sides: a 1000x750 decode becomes 750x1000. The selfie in case 3 is shown
                    // unrotated.
                    bitmap = rotateBitmap(BitmapFactory.decodeFile(data.getStringExtra("filePath"), option), -90f);
                    backImage.setImageBitmap(bitmap);
                    // Storing the path is what marks the slot as filled for the next-button check
                    // and makes UploadTask attach the file.
                    backPath = imagePath;
                    break;
                case 2:
                    option.inSampleSize = 4;
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    imagePath = data.getStringExtra("filePath");
                    Log.d("product--->","filepath == "+imagePath);
                    bitmap = rotateBitmap(BitmapFactory.decodeFile(data.getStringExtra("filePath"), option), -90f);
                    frontImage.setImageBitmap(bitmap);
                    frontPath = imagePath;
                    break;
                case 3:
                    option.inSampleSize = 4;
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    imagePath = data.getStringExtra("filePath");
                    Log.d("product--->","filepath == "+imagePath);
                    bitmap = BitmapFactory.decodeFile(data.getStringExtra("filePath"), option);
                    selfieImage.setImageBitmap(bitmap);
                    selfiePath = imagePath;
                    break;
            }
        }
    }

    /**
     * Returns a copy rotated by degree through a Matrix, or null for a null input. The source
     * bitmap is recycled when a different object comes back, so callers must not use the argument
     * afterwards.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        Bitmap newBitmap = null;
        if (bitmap == null) return newBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // createBitmap may hand back the source itself when the transform changes nothing;
        // recycling it in that case would destroy the returned bitmap.
        if (!newBitmap.equals(bitmap)) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 回收Bitmap
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            System.gc();
        }
    }
    /**
     * The params object starts empty here; UploadTask fills it in the background with the values
     * validated by the next button.
     */
    private void submitForm(String idCardNo,String realName) {
        AjaxParams params = new AjaxParams();
        UploadTask uploadTask = new UploadTask(params,idCardNo,realName);
        uploadTask.execute();
    }
    /**
     * Builds the request off the main thread and sends it from onPostExecute. The loading dialog
     * is shown from the constructor, so it appears on the thread that creates the task and is
     * dismissed just before the upload is posted.
     */
    private class UploadTask  extends AsyncTask<Void, Void, Void> {
        AjaxParams params;
        LoadingDialog loadingDialog = new LoadingDialog(context);
        private String idCardNo;
        private String realName;

        public UploadTask(AjaxParams params,String idCardNo,String realName) {
            this.params = params;
            this.idCardNo = idCardNo;
            this.realName = realName;
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground( Void... params) {
            try {
                // For each slot a new local file takes priority: it is attached as file1, file2 or
                // file3 and the matching URL field is sent empty; otherwise the saved server URL
                // is sent and no file is attached.
                if(!TextUtils.isEmpty(frontPath)){
                    this.params.put("file1",toFile(frontPath));
                    this.params.put("frontPic","");
                }else {
                    this.params.put("frontPic",frontPicUrl);
                }
                if(!TextUtils.isEmpty(backPath)){
                    this.params.put("file2",toFile(backPath));
                    this.params.put("backPic","");
                }else {
                    this.params.put("backPic",backPicUrl);
                }
                if(!TextUtils.isEmpty(selfiePath)){
                    this.params.put("file3",toFile(selfiePath));
                    this.params.put("headPic","");
                }else {
                    this.params.put("headPic",headPicUrl);
                }


                // These four text fields are added after the photo fields, all into the same
                // params object that onPostExecute uploads.
                this.params.put("idCardNO",idCardNo);
                this.params.put("realName",realName);
                this.params.put("idCardInfoID",idCardInfoId);
                this.params.put("uid",userManager.getBizId());


            }catch (FileNotFoundException e){


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            // On success the server message is always toasted, but the screen closes only when the
            // flag is true, so a rejected save leaves the form filled for another try.
            ProductHttpUtil.uploadFile(context, ApiUrls.ID_CARD_SAVE_URL, this.params, false, new ObjectCallback() {
                @Override
                public void onSuccess(Object responseObj) {
                    BaseTowOutput baseTowOutput = JsonParser.parse(responseObj.toString(),BaseTowOutput.class);
                    SingleToast.show(context,baseTowOutput.getMsg());
                    if(baseTowOutput.getFlag()){
                        finish();
                    }
                }
            });
        }

    }
    /**
     * Returns null for an empty path; every caller here passes a path already checked as
     * non-empty.
     */
    private File toFile(String path){
        return TextUtils.isEmpty(path)?null:new File(path);
    }

    /**
     * Touches not consumed by a child view hide the custom keyboard and any system keyboard on the
     * focused view, so tapping blank space closes both.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(keyboardVisible){
            keyboardHelper.hideKeyboard();
            keyboardVisible = false;
        }
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm.isActive() && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the system keyboard away from ed: the window mode hides it at start, then EditText's
     * show-on-focus flag is switched off by reflection under the method name for the SDK level.
     * Below SDK 14, or when the method is not found, the field falls back to TYPE_NULL input.
     */
    public  void hideSoftInputMethod(EditText ed) {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        // Example: SDK 21 picks setShowSoftInputOnFocus, SDK 15 picks setSoftInputShownOnFocus,
        // and SDK 13 leaves methodName null, which takes the TYPE_NULL branch.
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            // 通过反射禁止 EditText 获取焦点时弹出系统软键盘
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod finds only public methods, and the parameter type must be the
                // primitive boolean to match the setter's signature.
                setShowSoftInputOnFocus = cls.getMethod(methodName,
                        Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for Back, so the default handling does not run: the first press only
        // hides a visible custom keyboard, and a press with no keyboard shown finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(keyboardVisible==true){
                keyboardHelper.hideKeyboard();
                keyboardVisible =false;
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
