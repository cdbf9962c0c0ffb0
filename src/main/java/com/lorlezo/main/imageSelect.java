/*
 * Lets script code pick an image from the gallery or camera, or crop one, and get back a saved
 * file path. jsmethod_select shows a slide-up chooser, and its buttons launch the gallery or
 * camera for a result. onActivityResult routes each request code to a handler, which writes a
 * bitmap under savePath and reports through callback. jsmethod_crop launches a square crop, and
 * its result is saved under a new name. The module shares state between calls: moduleContext
 * receives the latest report, and IMAGE_FILE_NAME, set by selectShow, names the saved pick and is
 * the default crop source.
 */
package com.lorlezo.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.k372558033x.jmr.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class imageSelect extends UZModule {

	/**
	 * The three request codes let onActivityResult tell a gallery pick, a camera shot and a crop
	 * result apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;

	private String IMAGE_FILE_NAME = "";// 临时文件名
	private String TMP_IMAGE_FILE_NAME = "";
	private UZModuleContext moduleContext;
	private String savePath = "/sdcard/";

	public imageSelect(UZWebView webView) {
		super(webView);
	}

	@UzJavascriptMethod
	public void jsmethod_select(UZModuleContext moduleContext) {
		// Later results are reported to this context, so a newer call replaces the receiver of any
		// pending one.
		this.moduleContext = moduleContext;
		selectShow(0);
	}
	
	@UzJavascriptMethod
	public void jsmethod_crop(UZModuleContext moduleContext) {
		this.moduleContext = moduleContext;
		String imgPath = moduleContext.optString("imgPath");
		// An empty imgPath falls back to the last picked file. IMAGE_FILE_NAME is set only by
		// selectShow, so a crop started before any select points at savePath itself.
		if(imgPath.equals("")){
			imgPath = savePath + IMAGE_FILE_NAME;
		}
		startPhotoZoom(Uri.fromFile(new File(imgPath)));
	}

	private View mShowView;
	/**
	 * Inflates the chooser once and reuses it. Listeners and the animation are attached only on
	 * that first inflation, and every call inserts the view again.
	 */
	private void selectShow(int y) {
		// Picks a fresh target name for each chooser opening, so later picks do not overwrite
		// earlier ones.
		IMAGE_FILE_NAME = "IS" + getTempName() + ".png";
		float density = mContext.getResources().getDisplayMetrics().density;
		int dWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int dH = mContext.getResources().getDisplayMetrics().heightPixels;
		// Sets the chooser's top edge about halfway down in density-independent units. For
		// example, dH=1920 and density=3 give 960/3+60=380. The integer division by 2 happens
		// before the float division.
		int topMargin = (int) (dH / 2 / density) + 60;

		Log.i("", "tag sss=sss|="+topMargin+"=="+"dH="+dH);
		if (mShowView == null) {
			mShowView = LayoutInflater.from(mContext).inflate(
					R.layout.bmap_cluster_infowindow, null);
			TextView tv_cancel = mShowView
					.findViewById(R.id.tv_cancel);
			TextView tv_photograph = mShowView.findViewById(R.id.tv_photograph);
			TextView tv_from_local = mShowView
					.findViewById(R.id.tv_from_local);
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each button removes the chooser first, so it never stays on screen over the
					// launched activity.
					removeView();
				}
			});
			tv_from_local.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeView();
					Intent intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery
							.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery,
							IMAGE_REQUEST_CODE);
				}
			});

			tv_photograph.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeView();
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);
				}
			});
			int FROM_TYPE =  Animation.RELATIVE_TO_PARENT;
			// Starts one full parent height below and moves to its normal place, so the chooser
			// slides up from the bottom over 300 ms.
			Animation anim = new TranslateAnimation(FROM_TYPE, 0f, FROM_TYPE, 0f, 
									FROM_TYPE, 1f, FROM_TYPE, 0f);
			anim.setDuration(300);
			mShowView.setAnimation(anim);
		}
		
		// The view spans the full screen width and fills the height below the top margin.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dWidth, RelativeLayout.LayoutParams.FILL_PARENT);
		rlp.topMargin = topMargin;
		insertViewToCurWindow(mShowView, rlp);
	}
	
	private void removeView() {
		if (mShowView != null) {
			removeViewFromCurWindow(mShowView);
		}
	}

	/**
	 * Inflates the same chooser layout and wires the gallery and camera launches. It has no
	 * removal step and never inserts the view into a window.
	 */
	private void selectShow() {

		IMAGE_FILE_NAME = "IS" + getTempName() + ".png";

		// inflate布局文件
		LayoutInflater mflater = LayoutInflater.from(mContext);
		View mView = null;
		try {
			mView = mflater.inflate(R.layout.bmap_cluster_infowindow, null);
		} catch (Exception e) {
		}
		TextView tv_cancel = mView.findViewById(R.id.tv_cancel);
		TextView tv_photograph = mView.findViewById(R.id.tv_photograph);
		TextView tv_from_local = mView
				.findViewById(R.id.tv_from_local);
		Display d = mContext.getWindowManager()
				.getDefaultDisplay();
		// 获取屏幕宽、高用
		int width = d.getWidth();
		int height = d.getHeight();
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		tv_from_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentFromGallery = new Intent();
				intentFromGallery.setType("image/*"); // 设置文件类型
				intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			}
		});

		tv_photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			}
		});
	}

	/**
	 * Returns the current time as 14 digits: year, month, day, hour, minute and second, with
	 * colons stripped. Two calls in the same second give the same name.
	 */
	public String getTempName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str.replace(":", "");
	}

	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// A read-only mount reports a different state, so it yields false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel skips handling and only reaches super.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// A gallery pick returns a content or file Uri, which startPhoto(Uri) turns into a
				// bitmap.
				startPhoto(data.getData());
				break;

			case CAMERA_REQUEST_CODE:
				// A camera shot launched without an output Uri returns its image in the intent's
				// "data" extra, so the whole intent is passed on.
				startPhoto(data);
				break;

			case RESULT_REQUEST_CODE:
				if (data != null) {
					// Deletes the temporary file before saving the crop, so it is gone whether the
					// save succeeds or not.
					File f=new File(mContext.getString(R.string.tmp_image_dir), TMP_IMAGE_FILE_NAME);// 将裁剪下来的图片删除
					if(f.exists()){
						f.delete();
					}
					getImageToView(data);
				}else{
					callback(false, "", 2, "图片剪裁失败");
				}
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks for a 1:1 crop scaled to 100 by 100 pixels. return-data makes the crop activity put
		// the bitmap in the "data" extra that getImageToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		// Writes the crop under a new "min_" name so the source image is kept. Failures report
		// code 2, the crop error code.
		String mapSavePath = savePath + "min_"+getTempName()+".png";
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (saveBitmap(photo, mapSavePath)) {
				callback(true, mapSavePath, 0, "");
			} else {
				callback(false, "", 2, "图片剪裁失败");
			}
		}else{
			callback(false, "", 2, "图片剪裁失败");
		}
	}

	private void startPhoto(Intent data) {// 照相
		Bundle extras = data.getExtras();
		// Saves the camera bitmap to the name chosen when the chooser opened. Failures report code
		// 3, the acquisition error code.
		String mapSavePath = savePath + IMAGE_FILE_NAME;
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (saveBitmap(photo, mapSavePath)) {
				callback(true, mapSavePath, 0, "");
			} else {
				callback(false, "", 3, "图片获取失败");
			}
		} else {
			callback(false, "", 3, "图片获取失败");
		}
	}

	private void startPhoto(Uri uri) {// 选图
		String mapSavePath = savePath + IMAGE_FILE_NAME;
		Bitmap photo = null;
		if (!uri.toString().equals("")) {
			// Decodes straight from the path when it carries the file prefix, and otherwise
			// through the content resolver. An IOException leaves photo null, so saveBitmap
			// returns false and the failure path runs.
			if (uri.getPath().contains("file:///")) {
				photo = BitmapFactory.decodeFile(uri.getPath());
			} else {
				ContentResolver resolver = mContext.getContentResolver();
				try {
					photo = MediaStore.Images.Media.getBitmap(resolver, uri);
				} catch (IOException e) {
				}
			}
			boolean saved = saveBitmap(photo, mapSavePath);
			// The delete runs before the report, so cleanup happens on both success and failure.
			delFile(mContext.getString(R.string.tmp_image_dir) + TMP_IMAGE_FILE_NAME);
			if (saved) {
				callback(true, mapSavePath, 0, "");
			} else {
				callback(false, "", 3, "图片获取失败");
			}
		} else {
			callback(false, "", 3, "图片获取失败");
		}
	}

	private void callback(Boolean status, String image, int code, String msg) {
		// ret carries status and image path, and err carries code and message. Success uses code 0
		// with an empty message. Both go to moduleContext.error, and a JSON failure is swallowed,
		// so no report is sent.
		JSONObject ret = new JSONObject();
		JSONObject err = new JSONObject();
		try {
			ret.put("status", status);
			ret.put("image", image);
			err.put("code", code);
			err.put("msg", msg);
			moduleContext.error(ret, err, false);
		} catch (Exception e) {
		}
	}

	/**
	 * A missing file is a no-op, and the result of delete is ignored.
	 */
	public static void delFile(String path) {// 删除文件
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}
	}

	public static void toastMsg(String msg, Context context) {
		Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	/**
	 * Always encodes as JPEG at quality 100, whatever the extension of savePath. Returns false
	 * when the file could not be written, a null bitmap included.
	 */
	public static boolean saveBitmap(Bitmap mBitmap, String savePath) {// 保存图片
		// Opening the stream creates or truncates the file first, so a failed compress can leave
		// an empty file behind. try-with-resources closes the stream on every path.
		try (BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(savePath))) {
			boolean saved = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			return saved;
		} catch (Exception e) {
			return false;
		}
	}

}
