/*
 * Lets the user view, photograph or scan a credit card, edit its number and send card number and
 * image to the server. On start the stored card record is fetched; its photoType decides whether
 * taps on the image open the card-scanner screen or the system camera followed by a square crop.
 * Both paths end by filling cardImageView, and the scanner path also fills the number field;
 * either way the confirm button is enabled only when a number is present. Confirm runs
 * CardPhotoUploadTask, which writes the current bitmap into the cache "ocr" folder in the
 * background and then uploads it with the number and ids. The useLinkfaceScanner flag is shared
 * state: it picks both the onActivityResult branch and which bitmap gets saved.
 */
package com.sybetro.pubmodle.ProductModel.OcrInformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.Model.ProductModelBeans.CreditCardBean;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.View.BaseActivity;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.http.OkHttpUtil;
import com.sybetro.pubmodle.http.ProductHttpUtil;
import com.sybetro.pubmodle.http.StringCallback;
import com.sybetro.pubmodle.utils.ImageUtil;
import com.sybetro.pubmodle.utils.ImageUtils;
import com.sybetro.pubmodle.utils.LogUtils;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.wangyal.json.JsonParser;
import com.linkface.bankcard.BankCardActivity;
import com.soundcloud.android.crop.Crop;
import com.linkface.event.LFBankCardViewData;
import com.linkface.ocr.bankcard.BankCard;
import com.linkface.result.LFBankCardResultPresenter;
import com.linkface.utils.LFIntentTransportData;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OcrCreditCardActivity extends BaseActivity {
	
	private static final String LOG_TAG = "OcrCreditCardActivity";
	
	private ImageView cardImageView;	
	private EditText cardNumberEdit;	
	private LinearLayout photoLayout;	
	private TextView confirmView;	
	private TextView tailNumView;	
	
	/**
	 * Stays false until the fetch in initViews returns photoType 2, so taps before that response
	 * use the camera path.
	 */
	private boolean useLinkfaceScanner = false;	
	private static final int REQUEST_CODE_CAMERA_CAPTURE = 103;	
	private static final int REQUEST_CODE_CAMERA_PERMISSION = 100;	
	private static final int REQUEST_CODE_PERMISSION_SETTINGS = 101;	
	/**
	 * Result handler for the AndPermission camera request started from the image click.
	 */
	private PermissionListener permissionCallback = new PermissionListener(){		
		@Override
		public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {		
		}
		
				
		@Override
		public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
			switch (requestCode){				
			case REQUEST_CODE_CAMERA_PERMISSION:
				SingleToast.show(context, "拒绝拍摄权限，将不能进行信用卡认证");
				break;
			}
			// When the user chose never to be asked again, the settings dialog is shown; its
			// result returns to onActivityResult under REQUEST_CODE_PERMISSION_SETTINGS, which
			// neither branch acts on.
			if (AndPermission.hasAlwaysDeniedPermission(OcrCreditCardActivity.this, deniedPermissions)) {	
				AndPermission.defaultSettingDialog(OcrCreditCardActivity.this, REQUEST_CODE_PERMISSION_SETTINGS)
						.show();
			}
		}
	};
		
	private static final int REQUEST_CODE_BANK_CARD_SCAN = 102;	
	
	private static final int MSG_IMAGE_DECODED = 104;
	/**
	 * The three KEY_ values are the keys under which the scanner leaves its card data and image
	 * bytes in the shared transport store read by readTransportData.
	 */
	public static final String KEY_CARD_DATA = "key_card_data";	
	public static final String KEY_CROP_BANK_IMAGE = "key_crop_bank_image";	
	public static final String KEY_ORIGINAL_BANK_IMAGE = "key_original_bank_image";	
	/**
	 * cropBitmap is filled only on the scanner path and photoBitmap only on the camera path;
	 * saveCardPhoto writes whichever matches useLinkfaceScanner.
	 */
	private Bitmap cropBitmap;	
	private Bitmap photoBitmap;	
	private BankCard bankCard;	
	
	private String cardNumber;	
	private String cardImageUrl;	
	private String creditCardId = "";	
	private String userId = "";
	
	/**
	 * Kept relative to external storage, so the capture result can rebuild the same file the
	 * camera was told to write.
	 */
	private String cameraFilePath;
	private String cropFilePath;
	private File photoFile;	

	/**
	 * Asks for camera access through the base class helper on Android M and later, and only toasts
	 * when it is refused.
	 */
	private void checkCameraPermission(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.onPermissionRequests(new String[]{Manifest.permission.CAMERA}, new BooleanCallback(){

				@Override
				public void onResult(boolean result) {
					if (!result) {
						Toast.makeText(OcrCreditCardActivity.this, "扫描信用卡无法正常使用", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.ssd_activity_ocr_credit_card;
	}

	@Override
	protected void initViews() {
		TextView centerTextView = (TextView) findViewById(R.id.center);
		centerTextView.setText("信用卡拍照");
		
		View backView = findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		cardImageView = (ImageView) findViewById(R.id.iv_img_credit_card);
		cardNumberEdit = (EditText) findViewById(R.id.et_credit_card_num);
		photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
		confirmView = (TextView) findViewById(R.id.tv_comfirm);
		tailNumView = (TextView) findViewById(R.id.tv_tail_num);
		
		// Both extras are sent to the fetch below and the upload later; creditCardId is replaced
		// by the server's value when the fetch succeeds.
		userId = getIntent().getStringExtra("uid");
		creditCardId = getIntent().getStringExtra("creditCardID");
		
		bindListeners();
		
		HashMap<String, Object> params = new HashMap<>();
		params.put("uid", userId);
		params.put("creditCardID", creditCardId);
		ProductHttpUtil.postWithParams(OcrCreditCardActivity.this, ApiUrls.CREDIT_CARD_GET_URL, params, true, new ObjectCallback() {
			@Override
			public void onSuccess(Object result) {
				CreditCardBean creditCardBean = JsonParser.fromJson(result.toString(), CreditCardBean.class);
				if(creditCardBean != null){
					CreditCardBean.DataBean dataBean = creditCardBean.getData();
					// The screen is filled only when the response parses, carries data and has
					// flag true; otherwise the layout keeps its defaults and the mode stays on the
					// camera path.
					if(dataBean != null && creditCardBean.isFlag()){
						if(dataBean.getPhotoType() == 2){
							useLinkfaceScanner = true;
						}else{
							useLinkfaceScanner = false;
						}
						// The stored image URL is kept and sent back unchanged as creditCardAddr
						// on upload; Glide shows the img_xykbg drawable if it fails to load.
						cardImageUrl = creditCardBean.getData().getImgAdd();
						Glide.with(context).load(cardImageUrl).apply(new RequestOptions().error(R.drawable.img_xykbg)).into(cardImageView);
						photoLayout.setVisibility(View.GONE);
				        cardNumber = dataBean.getCreditCardFullNo();
						creditCardId = dataBean.getCreditCardID();
						tailNumView.setText(getString(R.string.credit_card_tail_num, dataBean.getCreditCardShortNo()));
						// Setting the text fires the watcher from bindListeners, which copies the
						// number into cardNumber and enables confirm.
						cardNumberEdit.setText(cardNumber);
					}
				}
			}
		});
	}
	
	private void bindListeners(){
		cardNumberEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// cardNumber holds the trimmed text, while the enable check below looks at the raw
				// length, so a field of only spaces enables confirm with an empty cardNumber.
				cardNumber = cardNumberEdit.getText().toString().trim();
				if(s != null && s.length() > 0){
					confirmView.setEnabled(true);
				}else{
					confirmView.setEnabled(false);
				}
			}
		});
		
		cardImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without camera permission a tap only requests it; the camera or scanner opens on
				// a later tap once access is granted.
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
						PackageManager.PERMISSION_GRANTED) {
					AndPermission.with(OcrCreditCardActivity.this).requestCode(REQUEST_CODE_CAMERA_PERMISSION)
							.permission(new String[]{Manifest.permission.CAMERA})
							.callback(permissionCallback)
							.rationale(new RationaleListener() {
								@Override
								public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
									AndPermission.rationaleDialog(OcrCreditCardActivity.this, rationale).show();
								}
							}).start();
				}else{
					if(useLinkfaceScanner){
						showScanModeDialog();
					}else {
						localOpenCamera();
					}
				}						
			}
		});
		
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CardPhotoUploadTask().execute();
			}
		});
	}
	/**
	 * 显示扫描样式选择对话框
	 */
	private void showScanModeDialog() {
		// Each option dismisses the sheet before acting; the isShowing checks keep a second quick
		// tap from starting a second scan.
		final BottomSheetDialog dialog = new BottomSheetDialog(this);
		View btSheetView = View.inflate(this, R.layout.ocr_creditcard_bottom_dialog, null);

		View btHorizontalView = btSheetView.findViewById(R.id.tv_horizontal);
		btHorizontalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					startBankCardScan(true);
				}
			}
		});

		View btVerticalView = btSheetView.findViewById(R.id.tv_vertical);
		btVerticalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					startBankCardScan(false);
				}
			}
		});

		View btCancelView = btSheetView.findViewById(R.id.tv_cancel);
		btCancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		dialog.setContentView(btSheetView);
		dialog.show();
	}
	
	/**
	 * 设置扫描参数，调SDK提供的界面
	 *
	 * @param horizontal     是否横版界面 <ul>
	 *                       <li><b>true</b> 表示横板界面</li>
	 *                       <li><b>false</b> 表示竖版界面</li></ul>
	 */
	private void startBankCardScan(boolean horizontal) {
		// Horizontal mode sends orientation 1 with a zero rect offset; vertical mode sends only
		// the vertical flag. The "image" flag is set so the scanner hands back card images along
		// with the card data.
		Intent intent = new Intent(this, BankCardActivity.class);
		intent.putExtra("com.linkface.card.backDrawable", R.drawable.camera_back);
		intent.putExtra("com.linkface.card.image", true);
		intent.putExtra("com.linkface.card.scanTips", "请将银行卡正面放入扫描框内");
		if (horizontal) {
			intent.putExtra("com.linkface.card.orientation", 1);
			intent.putExtra("com.linkface.card.scanRectOffset", 0);
		} else {
			intent.putExtra("com.linkface.card.vertical", true);
		}
		startActivityForResult(intent, REQUEST_CODE_BANK_CARD_SCAN);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// In scanner mode only resultCode is examined, so any result reaching this activity,
		// including the camera or settings request codes, is read as a scanner outcome.
		if(useLinkfaceScanner){
			switch (resultCode) {
				case 0: {
					Toast.makeText(this, "扫描被取消", Toast.LENGTH_LONG).show();
					return;
				}
				//扫描返回中，requestCode参数无意义
				case 1: {
				  if(intent != null){
					  // Each read also removes the entry, so a result can be consumed once; a
					  // repeated read returns whatever the store gives for a missing key.
					  bankCard = (BankCard) readTransportData(KEY_CARD_DATA);
					  byte[] imageByte = (byte[]) readTransportData(KEY_CROP_BANK_IMAGE);
					  byte[] originBankImageByte = (byte[]) readTransportData(KEY_ORIGINAL_BANK_IMAGE);
					  
					  if(imageByte != null){
						  Bitmap mBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
						  Bitmap.Config bitmapConfig = mBitmap.getConfig();
						  if (bitmapConfig == null) {
							  bitmapConfig = Bitmap.Config.ARGB_8888;
						  }
						  // hard code here,may change into your way
						  cropBitmap = mBitmap.copy(bitmapConfig, true);
						  Glide.with(context).load(cropBitmap).apply(new RequestOptions().error(R.drawable.img_xykbg)).into(cardImageView);
						  // Recognition runs only when crop image bytes came back, even though it
						  // reads bankCard rather than the image.
						  recognizeBankCard();
					  }
				  }
				}
				break;
				case 2: {
					Toast.makeText(this, "摄像头不可用，或用户拒绝授权使用", Toast.LENGTH_LONG).show();
				}
				break;
				case 3: {
					Toast.makeText(this, "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误", Toast.LENGTH_LONG).show();
				}
				break;
				case 4: {
					Toast.makeText(this, "扫描超时", Toast.LENGTH_LONG).show();;
					break;
				}
				default: {
					Toast.makeText(this, "未知结果", Toast.LENGTH_LONG).show();;
					break;
				}
			}		
		}else{
			switch (requestCode) {
			case REQUEST_CODE_CAMERA_CAPTURE:
				// The camera wrote to external storage plus cameraFilePath; if the user backed out
				// no file exists and nothing further happens.
				final File file = new File(Environment.getExternalStorageDirectory() + cameraFilePath);
                if (file.exists()) {
                    final Uri uri = getImageContentUri(this, file);
                    startCrop(uri);
                }
				break;
			// 头像裁剪返回
			case 6709:
				if(intent != null){
				    handleCropResult(resultCode, intent);
				}
				break;
			default:
				break;
			}
		}
	}
	

	// 读取分页跳转数据
	private Object readTransportData(String key) {
		// Get then remove, so the store does not keep large image arrays after they are taken.
		Object object = LFIntentTransportData.getInstance().getData(key);
		LFIntentTransportData.getInstance().removeData(key);
		return object;
	}
	
    /**
     * 初始化Sdk，调用识别接口，得到识别结果
     */
    private void recognizeBankCard() {
        AppConfig config = AppConfig.getInstance();
        LFBankCardResultPresenter resultPresenter = new LFBankCardResultPresenter();
        // The two credentials are set statically on the presenter class from AppConfig before any
        // lookup is made.
        LFBankCardResultPresenter.setAppId(config.getSecretKey());
        LFBankCardResultPresenter.setAppSecret(config.getSignKey());
        if (bankCard != null) {
            resultPresenter.getCardViewData(bankCard, new LFBankCardResultPresenter.ICardResultCallback() {
                @Override
                public void callback(LFBankCardViewData data) {
                    showCardResult(data);
                }

                @Override
                public void fail(String failString) {
                    Toast.makeText(OcrCreditCardActivity.this, "银行卡识别结果出现异常" , Toast.LENGTH_LONG).show();;
                }
            });
        }
    }

    /**
     * 显示银行卡识别结果
     *
     * @param resultData  {@link LFBankCardViewData} 银行卡识别结果
     */
    private void showCardResult(final LFBankCardViewData resultData) {
        // Posted to the UI thread so the field and button updates happen there whatever thread the
        // presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cardNumberEdit.setText(resultData.getNumber() + "");
                cardNumberEdit.setEnabled(true);
                cardNumber = cardNumberEdit.getText().toString().trim();
				if(TextUtils.isEmpty(cardNumber)){
					confirmView.setEnabled(false);
				}else{
					confirmView.setEnabled(true);
				}
                photoLayout.setVisibility(View.GONE);
            }
        });
    }
        		
	private void startCrop(Uri uri) {
		// The captured image is first rotated and saved as a new file, and that copy is what gets
		// cropped; the output goes to the cache dir under "cropped" plus the current millis, so
		// every crop gets a fresh file.
		String filePath = ImageUtils.getRealPathFromUri(this,uri);
		Uri targetUri = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
		String targetFilePath = ImageUtils.rotateAndSaveImage(filePath, this);				
		Uri newUri = ImageUtils.getImageUri(this, targetFilePath);
		Crop.of(newUri, targetUri).asSquare().start(this);
	}
	
	public Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media._ID }, Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			// The cursor is closed on both branches before returning, since each branch returns
			// without a shared cleanup.
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = Uri.parse("content://media/external/images/media");
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(Media.DATA, filePath);
				return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}
	
	private void handleCropResult(int resultCode, final Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			// Decoding runs off the main thread; the Handler message then moves display work back
			// to it, so views are never touched here.
			new Thread(new Runnable() {
				@Override
				public void run() {
					cropFilePath = Crop.getOutput(result).getPath();
					// Passes 100 by 100 as the target size for the sampled decode of the cropped
					// file.
					photoBitmap = ImageUtils.decodeSampledBitmap(Crop.getOutput(result).getPath(), 100, 100);
					LogUtils.logDebugMessage(LOG_TAG, "头像路径：" + cropFilePath);									
					Message msg = new Message();
					msg.what = MSG_IMAGE_DECODED;
					messageHandler.sendMessage(msg);
				}
			}).start();			
		} else if (resultCode == 404) {
			Toast.makeText(this, Crop.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_IMAGE_DECODED:
                	if(photoBitmap != null){
						// The shown image is a JPEG byte copy, so recycling photoBitmap after
						// saving does not affect what cardImageView displays.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
                		photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    	byte[] bytes = baos.toByteArray();
                    	Glide.with(context).load(bytes).apply(new RequestOptions().error(R.drawable.img_xykbg)).into(cardImageView);
						cardNumber = cardNumberEdit.getText().toString().trim();
						cardNumberEdit.setEnabled(true);
						if(TextUtils.isEmpty(cardNumber)){
							confirmView.setEnabled(false);
						}else{
							confirmView.setEnabled(true);
						}
                		photoLayout.setVisibility(View.GONE);
                	}
                    break;
            }
        }
    };
    
	public void localOpenCamera() {        
        // Only works with mounted external storage, because the photo is written there and read
        // back by path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 调用系统的拍照功能
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // mkdir creates one level, which is enough since /credit sits directly under the
            // external storage root.
            File file = new File(Environment.getExternalStorageDirectory() + "/credit/");
            if (!file.exists()) {
                file.mkdir();
            }
            // For example "/credit/<millis>.jpg"; the millis keep repeated captures from
            // overwriting each other.
            cameraFilePath = "/credit/" + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), cameraFilePath)));
            startActivityForResult(intent, REQUEST_CODE_CAMERA_CAPTURE);
        } else {
        	SingleToast.show(this, "没有存储卡，无法拍照，");
        }
	}
	
	/**
	 * doInBackground writes the file off the main thread, and onPostExecute runs after it on the
	 * main thread, so photoFile is set before uploadCardInfo reads it.
	 */
	private class CardPhotoUploadTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			saveCardPhoto(params);
			return null;
		}
		
        @Override 
        protected void onPostExecute(Void result) {
			uploadCardInfo(result);
        }
        
		protected Void saveCardPhoto(Void... params) {
			if(useLinkfaceScanner){
				// The ocr folder is cleared first so only the one scanned image file is left in
				// it.
				String ocrPath = getCacheDir().getAbsolutePath() + "/ocr/";
				ImageUtil.clearDirectory(ocrPath);
				photoFile = ImageUtil.saveBitmapToFile(cropBitmap, ocrPath, "ocr_credit_card.jpg");			
			}else{
				try {
					String idCardPath = getCacheDir().getAbsolutePath() + "/ocr/"; 
					// A fixed name, so each save overwrites the previous camera-path image.
					String fileName = idCardPath + "image.png";
					File file = new File(idCardPath);
					if (!file.exists()) {
						file.mkdirs();
					}
					photoFile = new File(fileName);
					if (!photoFile.exists()) {
						photoFile.createNewFile();
					}
					FileOutputStream out = new FileOutputStream(photoFile);
					try {
						// PNG at quality 100 is lossless; the quality value only matters for lossy
						// formats.
						photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);//png保证质量，且图片无损
						out.flush();
					} finally {
						out.close();
					}
					// After recycling, this bitmap cannot be compressed or drawn again, so saving
					// again needs a new capture.
					photoBitmap.recycle();
				} catch (Exception e) {
					// No photo taken (or it could not be written): no empty file goes as the photo.
					photoFile = null;
				}
			}
			return null;
		}
		
		protected void uploadCardInfo(Void result) {
			super.onPostExecute(result);
			HashMap<String, Object> params = new HashMap<>();
			params.put("uid", userId);
			//银行卡照片网络地址
			params.put("creditCardAddr", cardImageUrl);
			//银行卡id
			params.put("creditCardID", creditCardId);
			//银行卡号
			params.put("creditCardNo", cardNumber);
			//图片路径
			params.put("creditCardPhoto", photoFile);

			OkHttpUtil.upload(OcrCreditCardActivity.this, ApiUrls.CREDIT_CARD_SAVE_URL, params, true, new StringCallback() {
				@Override
				public void onResult(String result) {

					try {
						JSONObject jsonObject = new JSONObject(result.toString());
						// On flag true the screen closes; the server's msg is toasted in both
						// cases, and a malformed response is only logged.
						boolean success = jsonObject.getBoolean("flag");
						if(success){
							finish();
						}
						SingleToast.show(context, jsonObject.getString("msg"));
					} catch (Exception e) {
						LogUtils.logError(LOG_TAG, "Exception" + e.getMessage());
					}
				}
			});
		}
	}
}
