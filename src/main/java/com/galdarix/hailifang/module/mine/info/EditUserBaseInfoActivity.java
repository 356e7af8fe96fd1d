/*
 * Lets the user edit a profile (avatar, real name, email, city and sex) held in a UserBaseInfoBean
 * model that setModel must supply. initView wires the rows to a city picker, a sex picker and a
 * camera dialog. Their replies come back through onActivityResult, which copies the pickers' JSON
 * into the model and hands camera, album and crop results to the dialog, whose callbacks mark the
 * avatar as changed. updateImage compresses each changed picture, uploads them in one request,
 * swaps the local paths for the returned URLs and then calls the updateData hook. Camera photos
 * are saved on a ProcessImageThread and shown through the handler field on the main thread.
 */
package com.galdarix.hailifang.module.mine.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.httprequest.FileResult;
import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpFileListener;
import com.galdarix.hailifang.http.HttpFileProcessor;
import com.galdarix.hailifang.module.mine.info.bean.UserBaseInfoBean;
import com.galdarix.hailifang.module.mine.selectitem.ProvinceAndCityAct;
import com.galdarix.hailifang.module.mine.selectitem.SelectItemAct;
import com.galdarix.hailifang.module.photo.CameraDialog;
import com.galdarix.hailifang.module.photo.CameraDialogBean;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.FileUtils;
import com.galdarix.hailifang.utils.ImageCompressUtils;
import com.galdarix.hailifang.utils.ImageUtils;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 修改用户信息页面
 *
 */
public class EditUserBaseInfoActivity extends BaseActivity implements CameraDialog.ICameraDialogCallBack{
	@ViewInject(R.id.addMineInfoTxt)
	private TextView addMineInfoTxt;
	@ViewInject(R.id.imageRela)
	private RelativeLayout imageRela;
	
	@ViewInject(R.id.nickNameInput)
	private EditText nickNameInput;
	@ViewInject(R.id.avatarImg)
	private ImageView avatarImg;
	@ViewInject(R.id.realNameInput)
	private EditText realNameInput;
	@ViewInject(R.id.emailInput)
	private EditText emailInput;
	@ViewInject(R.id.locationRela)
	private RelativeLayout locationRela;
	@ViewInject(R.id.locationTxt)
	private TextView locationTxt;
	
	@ViewInject(R.id.descriptionInput)
	private EditText descriptionInput;
	@ViewInject(R.id.sexRela)
	private RelativeLayout sexRela;
	@ViewInject(R.id.sexTxt)
	private TextView sexTxt;
	
	/**
	 * Built on the first tap of the photo row and reused afterwards.
	 */
	protected CameraDialog cameraDialog;
	
	
	
	private ProjectInfoBean data = new ProjectInfoBean();
	
	
	/**
	 * Nothing here creates the model, so setModel must run before setData, requestData, the sex
	 * picker, updateImage or any image callback.
	 */
	private UserBaseInfoBean model;
	
	public UserBaseInfoBean getModel() {
		return model;
	}


	public EditText getDescriptionInput() {
		return descriptionInput;
	}

	public void setDescriptionInput(EditText descriptionInput) {
		this.descriptionInput = descriptionInput;
	}

	public void setModel(UserBaseInfoBean model) {
		this.model = model;
	}


	public TextView getAddMineInfoTxt() {
		return addMineInfoTxt;
	}

	public void setAddMineInfoTxt(TextView addMineInfoTxt) {
		this.addMineInfoTxt = addMineInfoTxt;
	}

	public RelativeLayout getImageRela() {
		return imageRela;
	}

	public void setImageRela(RelativeLayout imageRela) {
		this.imageRela = imageRela;
	}

	public EditText getNickNameInput() {
		return nickNameInput;
	}

	public void setNickNameInput(EditText nickNameInput) {
		this.nickNameInput = nickNameInput;
	}

	public ImageView getAvatarImg() {
		return avatarImg;
	}

	public void setAvatarImg(ImageView avatarImg) {
		this.avatarImg = avatarImg;
	}

	public EditText getRealNameInput() {
		return realNameInput;
	}

	public void setRealNameInput(EditText realNameInput) {
		this.realNameInput = realNameInput;
	}

	public EditText getEmailInput() {
		return emailInput;
	}

	public void setEmailInput(EditText emailInput) {
		this.emailInput = emailInput;
	}

	public RelativeLayout getLocationRela() {
		return locationRela;
	}

	public void setLocationRela(RelativeLayout locationRela) {
		this.locationRela = locationRela;
	}

	public TextView getLocationTxt() {
		return locationTxt;
	}

	public void setLocationTxt(TextView locationTxt) {
		this.locationTxt = locationTxt;
	}

	

	public RelativeLayout getSexRela() {
		return sexRela;
	}

	public void setSexRela(RelativeLayout sexRela) {
		this.sexRela = sexRela;
	}

	public TextView getSexTxt() {
		return sexTxt;
	}

	public void setSexTxt(TextView sexTxt) {
		this.sexTxt = sexTxt;
	}


	public CameraDialog getCameraDialog() {
		return cameraDialog;
	}


	public void setCameraDialog(CameraDialog cameraDialog) {
		this.cameraDialog = cameraDialog;
	}


	public Handler getHandler() {
		return handler;
	}


	/**
	 * ProcessImageThread reads the handler field only when it finishes, so a handler set here also
	 * receives photos saved after this call.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	/**
	 * 
	 * 更新图片流程
	 *
	 */
	public void 	updateImage(){
		
		//头像
		showProgressDialog();
		// Files are added avatar first, then verify image; onSuccess relies on this order to match
		// each returned URL to its picture.
		ArrayList<String> files = new ArrayList<String>();
		if (model.isUpdateAvatar()) {
			String avatar= compressAndSave(model.getAvatar());
			files.add(avatar);
		}
		//真实照片
		if (model.isUpdateVerifyImage()) {
			String verifyImage= compressAndSave(model.getVerifyImage());
			files.add(verifyImage);
		}
		
		new HttpFileProcessor().executeFile(this, files, "http://img.example/upload.php", "uploadedfile", new HttpFileListener() {
			
			@Override
			public void onSuccess(List<FileResult> results) {
				int index = 0;//图片索引号
				AppConfig config= new AppConfig();
				// If the server returns a different count, no URL is applied and both update flags
				// stay set, yet updateData still runs. Example: with both pictures changed, files
				// is [avatar, verify], so results[0] becomes the avatar URL, index moves to 1, and
				// results[1] becomes the verify URL.
				if (files.size()==results.size()) {
					if (model.isUpdateAvatar()) {
						model.setUpdateAvatar(false);
						model.setAvatar(results.get(index).getImageUrl());
						// Only the avatar URL is also stored in AppConfig.
						config.setAvatar(CTX, model.getAvatar());
						index++;
					}
					if (model.isUpdateVerifyImage()) {
						model.setUpdateVerifyImage(false);
						model.setVerifyImage(results.get(index).getImageUrl());
						index++;
					}
				}
				dismissProgressDialog();
				// This Handler uses the looper of the thread running onSuccess, so updateData runs
				// as a later message on that thread rather than inside the callback.
				Handler handler = new Handler(new Handler.Callback() {
					
					@Override
					public boolean handleMessage(Message msg) {
						updateData();
						
						return true;
					}
				});
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				// The flags and local paths are left as they were, so calling updateImage again
				// uploads the same pictures.
				dismissProgressDialog();
				Toast.makeText(CTX, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Caps the width at 800 px and scales the height by the same ratio, multiplying before
	 * dividing so integer division loses less: a 1600x1200 photo gets 800x600, and a 600x900 one
	 * keeps 600x900. The result is written under IMAGE_SAVE_PATH with the source file name, and
	 * that path is returned.
	 */
	private String compressAndSave(String picUrl) {
		ImageCompressUtils.CompressOptions options= new ImageCompressUtils.CompressOptions();
		options.filePath = picUrl;
		options.scale = 5;
		
		// The rotated bitmap is used here only for its width and height.
		Bitmap original = ImageUtils.degreeBitmap(picUrl);
		if (original.getWidth() >800) {
			options.maxWidth = 800;
		}else {
			options.maxWidth=original.getWidth();
		}
		options.maxHeight = options.maxWidth* original.getHeight() / original.getWidth() ;
		ImageCompressUtils compressor = new ImageCompressUtils();
		Bitmap bitmap = compressor.compressFromUri(CTX, options);
		String fileNewAbs 	= IMAGE_SAVE_PATH+"/"+FileUtils.getFileName(picUrl);
		ImageUtils.savePhotoToSDCard(bitmap, fileNewAbs);
		return fileNewAbs;
	}


	/**
	 * Empty here; being protected, a subclass can override it to act after a successful upload.
	 */
	protected void updateData() {
		
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		 locationRela.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CTX, ProvinceAndCityAct.class);
			
				// The chosen city comes back in onActivityResult under REQUEST_CITY.
				startActivityForResult(intent, REQUEST_CITY);
			}
		});
		sexRela.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserBaseInfoBean bean = model;
				SelectItemAct.SelectBean selectBean = new SelectItemAct.SelectBean();
				// The model's sex options go to SelectItemAct as JSON under "data" with single
				// choice, and the pick comes back the same way.
				selectBean.setData(bean.createSexData());
				selectBean.setMultChoice(false);
				Gson gson = new Gson();
				String data = gson.toJson(selectBean);
				Intent intent = new Intent(EditUserBaseInfoActivity.this, SelectItemAct.class);
				intent.putExtra("data", data);
				startActivityForResult(intent, REQUEST_SEX_DATA);	
			}
		});
		 imageRela.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cameraDialog == null) {
					cameraDialog = new CameraDialog(CTX, null, EditUserBaseInfoActivity.this);
					cameraDialog.setFileParentPath(FilePathConfig.headCache);
				}
				// Tag "1" is what the album, crop and handler paths check before touching the
				// avatar view, so it must be set before the dialog opens.
				avatarImg.setTag("1");//标记当前操作的是头像图片
				cameraDialog.setTag(CHANGE_AVATAR);//头像更换操作
				cameraDialog.setCallCrop(true);
				cameraDialog.showDialog();
			}
		});
	}


	@Override
	protected int getContentViewID(){
		return 0;
	}
	protected void requestData() {
		// Copies the typed real name and email, trimmed, plus the chat id from AppConfig into the
		// model; the nickname and description inputs are not read here.
		model.setRealname(realNameInput.getText().toString().trim());
		model.setEmail(emailInput.getText().toString().trim());
		AppConfig config = new AppConfig();
		model.setChatId(config.getChatId(this));
	}

	protected void setData() {
		// Shows only the city pair's value, while a fresh pick in onActivityResult shows province
		// and city together; without a city the location text is left alone.
		DisplayUtils.setImageViewContent(this, avatarImg, model.getAvatar(), R.drawable.main_tab_mine);
		realNameInput.setText(model.getRealname());
		emailInput.setText(model.getEmail());
		if (model.getCity() != null) {
			locationTxt.setText(model.getCity().getValue());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is Activity.RESULT_CANCELED, so a cancelled picker changes nothing.
		if (resultCode == 0)
			return;
		// 拍照、相册、裁剪的返回交给相机对话框处理
		if (requestCode == 7001 || requestCode == 3001 || resultCode == 10478963) {
			CameraDialogBean cameraDialogBean = new CameraDialogBean(requestCode , resultCode, data);
			// A screen made anew while the camera or album was open has no photo dialog to take the picture.
			if (cameraDialog != null) {
				cameraDialog.setActivityForResult(cameraDialogBean);
			}
			return;
		} else if (requestCode == EditUserBaseInfoActivity.REQUEST_CITY) {
			// The extra holds JSON; the model keeps only the city id and name as a Pair.
			String str = data.getStringExtra("provinceAndCity");
			Gson gson = new Gson();
			ProvinceAndCityFrag.ProvinceAndCityBean cityBean = gson.fromJson(str, ProvinceAndCityFrag.ProvinceAndCityBean.class);
			if (cityBean != null) {
				model.setCity(new Pair<>(cityBean.getCityId(), cityBean.getCityName()));
				locationTxt.setText(cityBean.getProvinceName() + " " + cityBean.getCityName());
				System.out.println(cityBean.getCityName());
			}
		}
		// City replies fall through to here as well and return unless they also carry a "data"
		// extra.
		if (data == null || data.getStringExtra("data") == null)
			return;
		Gson gson = new Gson();
		SelectItemAct.SelectBean bean = gson.fromJson(data.getStringExtra("data"), SelectItemAct.SelectBean.class);
		if (bean == null)
			return;
		switch (requestCode) {
		case EditUserBaseInfoActivity.REQUEST_SEX_DATA:
			// Each option carries an id, a label and a selected flag; every selected option is
			// written in turn, so with several the last one wins.
			for (ThreeDataStruct<Integer, String, Boolean> item : bean.getData()) {
				if (item.getThree()  == true) {
					model.setSex(new Pair<Integer, String>(item.getOne(), item.getTwo()));
					sexTxt.setText(item.getTwo());
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onCallCamera(String fileAbs,int tag) {
		// The rotated bitmap is saved back over fileAbs on a worker thread, and the progress
		// dialog stays up until the handler shows the picture. The model points at the path right
		// away.
		showProgressDialog("正在处理中", "正在处理中");
		Bitmap bmp = ImageUtils.degreeBitmap(fileAbs);
		ProcessImageThread thread = new ProcessImageThread();
		thread.setBitmap(bmp);
		thread.setFileAbs(fileAbs);
		thread.setOperatId(tag);
		thread.start();
		model.setAvatar(fileAbs);
		model.setUpdateAvatar(true);
		System.out.println(fileAbs);
	}
	@Override
	public void onCallAlbum(String fileAbs,int tag) {
		Bitmap bmp = ImageUtils.decodeFile(fileAbs);
		// Album and crop results reach the avatar only while its tag is "1", which the photo row
		// click sets.
		if (avatarImg.getTag().toString().equals("1")) {
			avatarImg.setBackgroundResource(0);
			avatarImg.setImageBitmap(bmp);
			model.setAvatar(fileAbs);
			model.setUpdateAvatar(true);
		}
		System.out.println(fileAbs);
	}
	@Override
	public void onCallCrop(String fileAbs,int tag) {
		String isClick = avatarImg.getTag().toString();
		Bitmap bmp = ImageUtils.decodeFile(fileAbs);
		if (isClick.equals("1")) {
			avatarImg.setBackgroundResource(0);
			avatarImg.setImageBitmap(bmp);
			model.setAvatar(fileAbs);
			model.setUpdateAvatar(true);

		}
	}
	/**
	 * All three setters must be called before start. run writes the bitmap to fileAbs, then sends
	 * it to the handler field with what set to OperatId, the dialog's tag.
	 */
	protected class ProcessImageThread extends Thread {
		private Bitmap bitmap;
		private String fileAbs;
		private int OperatId;
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		
		public void setOperatId(int id) {
			this.OperatId = id;
		}
		
		public void setFileAbs(String fileAbs) {
			this.fileAbs = fileAbs;
		}
		
		@Override
		public void run() {
			super.run();
			ImageUtils.savePhotoToSDCard(bitmap, fileAbs);
			Message message = handler.obtainMessage();
			message.obj = bitmap;
			message.what = OperatId;
			handler.sendMessage(message);
		}
		
	}
	/**
	 * The avatar flag updates the avatar view whether or not image is given; any other flag needs
	 * a non-null image, which then becomes the verify picture. An empty path leaves bmp null,
	 * which clears the view while still marking the picture changed.
	 */
	protected void setImageContentBitmap(int flag, ImageView image, String fileAbs) {
		Bitmap bmp = null;
		if (!StringUtils.isEmpty(fileAbs)) {
			bmp = ImageUtils.decodeFile(fileAbs);
		}
		if (image == null) {
			if (flag == CHANGE_AVATAR) {
				avatarImg.setBackgroundResource(0);
				avatarImg.setImageBitmap(bmp);
				model.setUpdateAvatar(true);
				model.setAvatar(fileAbs);
			}
		} else {
			if (flag == CHANGE_AVATAR) {
				avatarImg.setBackgroundResource(0);
				avatarImg.setImageBitmap(bmp);
				model.setUpdateAvatar(true);
				model.setAvatar(fileAbs);
			} else {
				model.setUpdateVerifyImage(true);
				model.setVerifyImage(fileAbs);
				image.setBackgroundResource(0);
				image.setImageBitmap(bmp);
			}
		}
		
	}
	/**
	 * Created along with the activity, so it runs on the main thread. It closes the progress
	 * dialog opened by onCallCamera and shows the saved bitmap. Returning false lets the Handler's
	 * own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			dismissProgressDialog();
			Bitmap bitmap = (Bitmap) msg.obj;
			if (avatarImg.getTag().toString().equals("1")) {
				avatarImg.setBackgroundResource(0);
				avatarImg.setImageBitmap(bitmap);
			} 
			return false;
		}
	});
	
	protected static final int REQUEST_ROLE_TYPE = 51;
	/**
	 * Tag given to the camera dialog and handed back as the callback tag and the message what;
	 * setImageContentBitmap compares flag against it.
	 */
	private static final int CHANGE_AVATAR = 3;
	/**
	 * Request codes for the city and sex pickers, checked in onActivityResult.
	 */
	private static final int REQUEST_CITY = 1;
	private static final int REQUEST_SEX_DATA = 2;
	/**
	 * Directory for the compressed upload copies, the same one the camera dialog is given.
	 */
	protected String IMAGE_SAVE_PATH = FilePathConfig.headCache;
	
	
}
