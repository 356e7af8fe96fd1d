/*
 * Composes and posts a dynamic entry in one of five modes, picked by the "ActType" extra: a normal
 * post, an anonymous "baobao" post, or a share of a dynamic, a project or a person. initView reads
 * the extras and initdata restores any saved draft and privacy level from a SharedPreferences file
 * picked per mode. Pictures from the camera or album collect in picsList. On send they are
 * compressed to temp files and uploaded, and once every URL has come back the handler runs
 * sendDynamic, which builds the JSON content and posts the AddDynamicRequest. Leaving the screen
 * offers to save, discard or keep the draft, and a successful send clears it.
 */
package com.galdarix.hailifang.module.dynamic.state.release.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.httprequest.FileResult;
import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpFileListener;
import com.galdarix.hailifang.http.HttpFileProcessor;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.MethodModule.BeanToJsonUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.GridViewAdapter;
import com.galdarix.hailifang.module.dynamic.bao.DynamicBaoBaoFrag;
import com.galdarix.hailifang.module.dynamic.bean.AddDynamicRequest;
import com.galdarix.hailifang.module.dynamic.bean.AddDynamicResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicNormalTalkBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicPersonBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicProjectBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicShareBean;
import com.galdarix.hailifang.module.dynamic.state.DynamicStateFrag;
import com.galdarix.hailifang.module.dynamic.state.release.manage.PhotoAibum.PhotoAlbumActivity;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.utils.DynamicPicViewPagerDialogUtils;
import com.galdarix.hailifang.utils.ImageCompressUtils;
import com.galdarix.hailifang.utils.ImageCompressUtils.CompressOptions;
import com.galdarix.hailifang.utils.ImageUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonListDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Emoji panel callbacks edit inputEditText directly, and click events from the album, camera,
 * privacy row and text field all go to onClick.
 */
public class DynamicSendShareAct extends BaseActivity implements OnClickListener, OnEmojiconClickedListener, OnEmojiconBackspaceClickedListener {

	@ViewInject(R.id.AlbumBtn)
	Button pictureBtn;
	@ViewInject(R.id.CameraBtn)
	Button takePhotoBtn;
	@ViewInject(R.id.inputEditText)
	EditText inputEditText;

	@ViewInject(R.id.jurisdictionSetRela)
	RelativeLayout jurisdictionSetRela;
	@ViewInject(R.id.jurisdictionTxt)
	TextView jurisdictionTxt;
	@ViewInject(R.id.picGridview)
	GridView picGridview;
	@ViewInject(R.id.jurisdictionLinear)
	LinearLayout jurisdictionLinear;
	@ViewInject(R.id.editTextCount)
	TextView editTextCount;

	@ViewInject(R.id.picLInear)
	LinearLayout picLInear;

	/**
	 * Mode values for the "ActType" extra. SEND_DYNAMIC_ACT, SEND_SHARE_ACT and SEND_BAO_ACT
	 * double as draft preference file names, and all three share modes use the SEND_SHARE_ACT
	 * file.
	 */
	private static final String SEND_DYNAMIC_ACT = "senddynamic";
	private static final String SEND_SHARE_ACT = "sharedynamic";
	private static final String SEND_PERSON_ACT = "shareperson";
	private static final String SEND_PROJECT_ACT = "shareproject";
	private static final String SEND_BAO_ACT = "sendbaobao";
	private static final String SHARE_CONTENT = "sharecontent";
	private static final String ACTTYPE = "ActType";
	private static final String JURISDICTION = "jurisdiction";

	/**
	 * Request codes that onActivityResult dispatches on.
	 */
	private static final int JURISDICTION_RequestCode = 1;
	private static final int CAMERA_RequestCode = 2;
	private static final int ALBUM_RequestCode = 3;

	private String actType;
	/**
	 * JSON of a DynamicShareBean, read only in share modes. It is parsed once for the draft
	 * fallback and again in sendDynamic as the base of the posted content.
	 */
	private String ShareContent;
	/**
	 * Local paths of the chosen pictures, in display order; the grid adapter holds this same list.
	 */
	private List<String> picsList = new ArrayList<String>();
	/**
	 * Output path of the pending camera shot, set before the camera starts and added to picsList
	 * only when it returns RESULT_OK.
	 */
	private String picname;
	private String picUrl;
	private String UserName;
	/**
	 * Privacy level sent with every request. It is restored from the draft file and changed by the
	 * privacy screen's result.
	 */
	private int DynamicPower = 1;
	private Uri cameraUri;
	private int isTranscoding = 0;
	/**
	 * Directory for the compressed copies that are uploaded in place of the originals.
	 */
	private String tempCommpressPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "HLF"
			+ File.separator + "TempImage" + File.separator;
	private int UserID;

	private GridViewAdapter gridadapter;
	/**
	 * Draft store, set only by initdata for one of the five modes. The send and draft paths call
	 * sp.edit(), so actType must be one of those modes.
	 */
	private SharedPreferences sp = null;
	public final static String dirStr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HLF";
	/**
	 * True while the emoji panel is shown, as set by setBottomDetailViewDisplay.
	 */
	private boolean EmojiconsClick = false;
	@ViewInject(R.id.emojicons_linear)
	LinearLayout linear_emojicons;
	private OnItemClickListener onitemclicklistener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens a pager over all chosen pictures, starting at the tapped one.
			DynamicPicViewPagerDialogUtils.createDialog(CTX, picsList, position, 0);
		}
	};
	private OnItemLongClickListener onitemlongclicklistener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			// Asks before deleting the picture at this position. Returning true consumes the press
			// so no tap follows it.
			createDialog(position);
			return true;
		}
	};
	/**
	 * Rebuilt on each send tap; sendDynamic fills in its content, possibly later through the
	 * handler after uploads finish.
	 */
	private AddDynamicRequest request;
	/**
	 * Paths of the compressed files to upload, in the order compressImage produced them.
	 */
	private List<String> localpiclist = new ArrayList<String>();
	/**
	 * Message 1 is posted by the upload callback once all URLs are in. sendDynamic then runs on
	 * the looper this handler was created on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					sendDynamic();
					break;
			}
		}
	};
	/**
	 * Server URLs returned by the upload, collected until their count matches picListSize.
	 */
	private List<String> finalPicList = new ArrayList<String>();
	/**
	 * Snapshot of picsList.size() taken at send time. It tells the upload callback when it is done
	 * and tells the HTTP callbacks whether a progress dialog was shown; share modes never set it,
	 * so it stays 0 there.
	 */
	private int picListSize;

	@Override
	protected int getContentViewID() {
		setShowFeature(false);
		return R.layout.dynamic_send_act;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// The top bar's right text is the send action handled by onRightClick.
		topBar.setRightText("发送");
		UserID = new AppConfig().getUserId(CTX);
		UserName = new AppConfig().getUserName(CTX);
		Intent intent = getIntent();
		actType = intent.getStringExtra(ACTTYPE);
		isTranscoding = intent.getIntExtra("isTranscoding", 0);
		// actType and ShareContent must be set before initdata, which parses them. Other modes
		// leave ShareContent null.
		if (actType.equals(SEND_SHARE_ACT) | actType.equals(SEND_PROJECT_ACT) | actType.equals(SEND_PERSON_ACT)) {

			ShareContent = intent.getStringExtra(SHARE_CONTENT);
		}
		initdata();
		picGridview.setOnItemClickListener(onitemclicklistener);
		picGridview.setOnItemLongClickListener(onitemlongclicklistener);
		jurisdictionSetRela.setOnClickListener(this);
		initeditchange();
	}

	private void initdata() {
		pictureBtn.setOnClickListener(this);
		takePhotoBtn.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		// Normal post: restore the saved text under "content" and put the cursor at its end.
		if (actType.equals(SEND_DYNAMIC_ACT)) {
			setActionTitle("发动态");
			sp = getSharedPreferences(SEND_DYNAMIC_ACT, 0);
			String data = sp.getString("content", "");
			if (!StringUtils.isEmpty(data)) {
				inputEditText.setText(data);
				inputEditText.setSelection(data.length());
			}
		} else if (actType.equals(SEND_SHARE_ACT) | actType.equals(SEND_PROJECT_ACT) | actType.equals(SEND_PERSON_ACT)) {
			setActionTitle("分享");
			pictureBtn.setVisibility(View.GONE);
			takePhotoBtn.setVisibility(View.GONE);
			DynamicShareBean shareBean = new Gson().fromJson(ShareContent, DynamicShareBean.class);
			String sharecontent = null;
			sp = getSharedPreferences(SEND_SHARE_ACT, 0);

			if (actType.equals(SEND_SHARE_ACT)) {
				ShareDynamicId = shareBean.getDunamicId();
				sharecontent = sp.getString(ShareDynamicId + "", null);
				// With no saved draft, the shared dynamic's own words prefill the box, decoded
				// first when its isTranscoding flag is 1.
				if (sharecontent == null) {
					if (shareBean.getIsTranscoding() == 1) {
						byte[] bt = DynamicHexStrUtils.decodeBase64(shareBean.getTalkWords());
						sharecontent = new String(bt);
					} else {
						sharecontent = shareBean.getTalkWords();
					}
				}
			} else if (actType.equals(SEND_PROJECT_ACT)) {
				// Project and person shares have no fallback text. If the nested bean is null the
				// id stays 0 and only the hint is shown.
				DynamicProjectBean shareProjectBean = new DynamicProjectBean();
				shareProjectBean = shareBean.getShareProjectBean();
				if (shareProjectBean != null) {
					ProjectId = shareProjectBean.getProjectId();
					sharecontent = sp.getString(ProjectId + "", null);
				}
			} else if (actType.equals(SEND_PERSON_ACT)) {
				DynamicPersonBean sharePersonBean = new DynamicPersonBean();
				sharePersonBean = shareBean.getSharePersonBean();
				if (sharePersonBean != null) {
					PersonId = sharePersonBean.getPersonId();
					sharecontent = sp.getString(PersonId + "", null);
				}
			}
			getSharePersonIofo(sharecontent);

		} else if (actType.equals(SEND_BAO_ACT)) {
			// The baobao mode hides the privacy row; DynamicPower is not restored here and keeps
			// its default of 1.
			inputEditText.setHint(getString(R.string.baobao_hint));

			jurisdictionLinear.setVisibility(View.GONE);
			setActionTitle("求抱抱");
			sp = getSharedPreferences(SEND_BAO_ACT, 0);
			String data = sp.getString("content", "");
			if (!StringUtils.isEmpty(data)) {
				inputEditText.setText(data);
				inputEditText.setSelection(data.length());
			}
		}
		if (actType.equals(SEND_DYNAMIC_ACT) || actType.equals(SEND_SHARE_ACT) || actType.equals(SEND_PROJECT_ACT)
				|| actType.equals(SEND_PERSON_ACT)) {
			// 1 is shown as public and 2 as private. Any other value leaves the label unchanged.
			// The draft's power is the one sent.
			int power = DynamicPower = sp.getInt("DynamicPower", 1);
			if (power == 1) {
				jurisdictionTxt.setText("公开>");
			} else if (power == 2) {
				jurisdictionTxt.setText("隐私>");
			}
		}
	}

	public void onRightClick(View v) {
		if (actType.equals(SEND_DYNAMIC_ACT) || actType.equals(SEND_BAO_ACT)) {
			// Normal and baobao posts need text or at least one picture.
			if (picsList.size() == 0 && StringUtils.isEmpty(inputEditText.getText().toString())) {
				ToastUtil.showShort(CTX, "请输入内容！");
			} else {
				request = new AddDynamicRequest();
				request.setUserId(UserID);
				request.setDynamicPower(DynamicPower);
				// Both lists are cleared so that a repeated tap does not upload or send leftovers
				// from an earlier attempt.
				localpiclist.clear();
				finalPicList.clear();
				if (actType.equals(SEND_DYNAMIC_ACT)) {
					request.setDynamicType(1);
					request.setHiddenName(false);
					// With pictures, compressPic shows a progress dialog and the send happens
					// after the asynchronous upload. Without pictures the post goes straight out.
					picListSize = picsList.size();
					if (picListSize != 0) {
						compressPic();
					} else {
						sendDynamic();
					}
				} else if (actType.equals(SEND_BAO_ACT)) {
					request.setDynamicType(1);
					// The only difference from a normal post is the hidden name.
					request.setHiddenName(true);
					picListSize = picsList.size();
					if (picListSize != 0) {
						compressPic();
					} else {
						sendDynamic();
					}
				}
			}
		} else if (actType.equals(SEND_SHARE_ACT) || actType.equals(SEND_PROJECT_ACT) || actType.equals(SEND_PERSON_ACT)) {
			request = new AddDynamicRequest();
			request.setUserId(UserID);
			request.setDynamicPower(DynamicPower);
			localpiclist.clear();
			// Shares are type 3 and never include pictures, so they are sent at once.
			request.setDynamicType(3);
			request.setHiddenName(false);
			sendDynamic();
		}
	}

	/**
	 * Draft keys for the three share modes; each stays 0 when its bean is missing.
	 */
	private int PersonId, ProjectId, ShareDynamicId;

	/**
	 * Shows the draft text, or the share hint when it is empty. After 400 ms it raises the soft
	 * keyboard from the timer thread, and the timer cancels itself after that single run.
	 */
	private void getSharePersonIofo(String str) {
		if (!StringUtils.isEmpty(str)) {
			inputEditText.setFocusable(true);
			inputEditText.setText(str);
		} else {
			inputEditText.setHint("发布分享...");
		}
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) inputEditText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(inputEditText, 0);
				timer.cancel();
			}

		}, 400);

	}



	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.AlbumBtn:
				invisbleEmojicons();
				TakeAlbum();
				break;
			case R.id.CameraBtn:
				invisbleEmojicons();
				TakeCamera();
				break;
			case R.id.jurisdictionSetRela:
				TakeJurisdiction();
				break;

			// Tapping the text field swaps the emoji panel back for the normal rows.
			case R.id.inputEditText:
				invisbleEmojicons();
				break;

			default:
				break;
		}
	}

	/**
	 * With false, the emoji panel is shown and the privacy and picture rows are hidden. With true,
	 * the panel is hidden and the rows come back. In baobao mode the privacy row becomes
	 * INVISIBLE, keeping its space but not its content.
	 */
	private void setBottomDetailViewDisplay(boolean emojiconOn) {
		if (linear_emojicons != null) {
			if (!emojiconOn) {

				linear_emojicons.setVisibility(View.VISIBLE);
				jurisdictionLinear.setVisibility(View.GONE);
				picLInear.setVisibility(View.GONE);
				EmojiconsClick = true;
			} else {
				linear_emojicons.setVisibility(View.GONE);
				if (!actType.equals(SEND_BAO_ACT)) {
					jurisdictionLinear.setVisibility(View.VISIBLE);
				} else {
					jurisdictionLinear.setVisibility(View.INVISIBLE);
				}
				picLInear.setVisibility(View.VISIBLE);
				EmojiconsClick = false;
			}
		}
	}

	private void invisbleEmojicons() {

		// Passing true always hides the panel, after which the flag ends up false.
		EmojiconsClick = true;
		setBottomDetailViewDisplay(EmojiconsClick);
	}


	private void TakeJurisdiction() {
		Intent intent = new Intent();
		intent.setClass(CTX, DynamicJurisdictionSetAct.class);
		// The current label, including its trailing ">", is passed so the privacy screen can show
		// the present choice.
		String jurisdiction = jurisdictionTxt.getText().toString();
		intent.putExtra(JURISDICTION, jurisdiction);
		startActivityForResult(intent, JURISDICTION_RequestCode);
	}


	private void TakeCamera() {
		Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to picname instead of returning a
		// thumbnail.
		intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		picname = getPhotopath();
		File out = new File(picname);
		Uri uri = Uri.fromFile(out);
		intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intentPhote, CAMERA_RequestCode);
	}

	private String getPhotopath() {// 拍照的照片的存储位置
		String pathUrl1 = Environment.getExternalStorageDirectory().getPath() + File.separator + "HLF" + File.separator;
		// The file name is built from the current time to the second, and mkdirs makes sure the
		// folder exists before the camera writes to it.
		String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		File file = new File(pathUrl1);
		file.mkdirs();// 创建文件夹
		return pathUrl1 + filename;
	}


	private void TakeAlbum() {
		Intent intent = new Intent();
		intent.setClass(CTX, PhotoAlbumActivity.class);
		startActivityForResult(intent, ALBUM_RequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case JURISDICTION_RequestCode:
				if (resultCode == RESULT_OK) {
					// Only the two known labels change the level; any other value leaves both the
					// label and DynamicPower as they were.
					String check = data.getStringExtra("check");
					if (check.equals("公开")) {
						jurisdictionTxt.setText("公开>");
						DynamicPower = 1;
					} else if (check.equals("隐私")) {
						jurisdictionTxt.setText("隐私>");
						DynamicPower = 2;
					}
				}

				break;

			case CAMERA_RequestCode:
				if (resultCode == RESULT_OK) {
					// The shot is added only on success; a cancelled capture leaves picsList
					// unchanged.
					picsList.add(picname);
					NotifyAdapter();
				}
				break;

			case ALBUM_RequestCode:
				if (resultCode == RESULT_OK) {
					AlbumRequest(data);
				}
				break;

			default:
				break;
		}
	}


	/**
	 * Appends at most nine of the returned paths per album return. The cap applies to each batch,
	 * not to the total already in picsList.
	 */
	private void AlbumRequest(Intent data) {
		if (data != null) {
			List<String> pics = new ArrayList<String>();
			pics = data.getStringArrayListExtra("pics");
			if (pics.size() > 0) {
				int i = 0;
				for (String picpath : pics) {
					if (i < 9) {
						picsList.add(picpath);
						i++;
					} else {
						break;
					}
				}
				NotifyAdapter();
			}
		}
	}


	/**
	 * The adapter is created on the first non-empty list and wraps picsList itself, so later
	 * additions and removals only need notifyDataSetChanged.
	 */
	private void NotifyAdapter() {
		if (gridadapter != null) {
			gridadapter.notifyDataSetChanged();
		} else {
			if (picsList != null && picsList.size() > 0) {
				gridadapter = new GridViewAdapter(CTX, picsList);
				picGridview.setAdapter(gridadapter);
			}
		}
	}

	private void createDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CTX);
		builder.setMessage("确认删除吗？");
		builder.setTitle("删除提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removes by the index captured at the long press.
				picsList.remove(position);
				NotifyAdapter();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}



	private void sendDynamic() {
		String json = null;
		if (actType.equals(SEND_DYNAMIC_ACT) || actType.equals(SEND_BAO_ACT)) {
			DynamicNormalTalkBean normal = new DynamicNormalTalkBean();
			String edit = inputEditText.getText().toString();
			// The text bytes are encoded with DynamicHexStrUtils.encode, and isTranscoding 1 marks
			// them as encoded; this matches the decode step initdata uses when reading shared
			// words.
			json = DynamicHexStrUtils.encode(edit.getBytes());
			normal.setTalkWords(json);
			normal.setUserName(UserName);
			normal.setIsTranscoding(1);
			String[] talkImages = null;

			// picListSize equals the number of collected URLs when this runs, so the array holds
			// exactly the uploaded URLs. For example, three uploads give a three-element array,
			// and no pictures gives an empty one.
			talkImages = finalPicList.toArray(new String[picListSize]);

			normal.setTalkImage(talkImages);
			if(actType.equals(SEND_DYNAMIC_ACT)) {
				normal.setAnonymity(false);
			}else if(actType.equals(SEND_BAO_ACT)){
				normal.setAnonymity(true);
			}

			json = new BeanToJsonUtils(normal).toString();
		} else if (actType.equals(SEND_SHARE_ACT) | actType.equals(SEND_PROJECT_ACT) | actType.equals(SEND_PERSON_ACT)) {
			// The original share JSON is parsed again, and only its words are replaced with the
			// encoded input, so the rest of the shared item is posted unchanged.
			DynamicShareBean sbean = new Gson().fromJson(ShareContent, DynamicShareBean.class);
			String shareInput = DynamicHexStrUtils.encode(inputEditText.getText().toString().getBytes());
			sbean.setTalkWords(shareInput);
			sbean.setIsTranscoding(1);
			json = new BeanToJsonUtils(sbean).toString();
		}
		request.setDynamicContent(json);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, AddDynamicResult.class, new HttpListener<AddDynamicResult>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(AddDynamicResult bean) {
				// A progress dialog exists only when pictures were compressed and uploaded.
				if (picListSize != 0) {
					dismissProgressDialog();
				}
				if (bean.getCode() == 1) {
					// On success the draft is dropped. Share modes remove only their id key, since
					// putString with null removes it. Other modes clear their whole file,
					// including the saved DynamicPower.
					Editor editor = sp.edit();
					if (actType.equals(SEND_SHARE_ACT)) {
						editor.putString(ShareDynamicId + "", null);
					}else if (actType.equals(SEND_PROJECT_ACT)) {
						editor.putString(ProjectId + "", null);
					}else if (actType.equals(SEND_PERSON_ACT)) {
						editor.putString(PersonId + "", null);
					}else {
						editor.clear();
					}
					editor.commit();
					ToastUtil.showShort(CTX, "发送成功！");
					// Refreshes the dynamic list, or the baobao list for anonymous posts, so the
					// new entry shows up.
					if (actType.equals(SEND_DYNAMIC_ACT) | actType.equals(SEND_SHARE_ACT)
							| actType.equals(SEND_PROJECT_ACT) | actType.equals(SEND_PERSON_ACT)) {
						ActManager.refreshSpecifiedActOrFrag(DynamicStateFrag.class, IRefreshDataWithParamsListener.class,
								"refreshDataWithParams", "senddynamic", "");
					} else if (actType.equals(SEND_BAO_ACT)) {
						ActManager.refreshSpecifiedActOrFrag(DynamicBaoBaoFrag.class, IRefreshDataWithParamsListener.class,
								"refreshDataWithParams", actType);
					}

					// Finishes the activity 200 ms later from a daemon timer thread.
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							DynamicSendShareAct.this.finish();
						}
					};
					Timer timer = new Timer(true);
					timer.schedule(task, 200);
				} else {
					ToastUtil.showShort(CTX, "发送失败！");
				}
			}

			public void onFailure(HttpException arg0, String arg1) {
				if (picListSize != 0) {
					dismissProgressDialog();
				}
				ToastUtil.showShort(CTX, "发送失败！");
			}
		});

	}


	private void initeditchange() {
		inputEditText.addTextChangedListener(new TextWatcher() {
			// Both callbacks write the current length, so the counter follows every edit.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				editTextCount.setText(s.length() + "");
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				editTextCount.setText(s.length() + "");
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputEditText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEditText, emojicon);
	}

	/**
	 * Uploads every compressed file in one call under the form field "uploadedfile". The post is
	 * sent through the handler only when the collected URL count reaches picListSize; a failure
	 * just closes the progress dialog.
	 */
	private void sendWebDynamic() {
		HttpFileProcessor fileProcessor = new HttpFileProcessor();
		fileProcessor.executeFile(CTX, localpiclist, "http://img.example/upload.php", "uploadedfile", new HttpFileListener() {

			@Override
			public void onSuccess(List<FileResult> bean) {
				for (FileResult f : bean) {
					finalPicList.add(f.getImageUrl());
				}
				if (finalPicList.size() == picListSize) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}

			}

			@Override
			public void onStart() {

			}

			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Compresses each picture synchronously in list order, then starts the upload after the last
	 * one, when the counter equals the list size. Callers invoke it only when the list is
	 * non-empty.
	 */
	private void compressPic() {
		int in = 0;
		showProgressDialog();
		for (final String picPath : picsList) {

			compressImage(picPath, 90, in);
			in++;
			if (in == picsList.size()) {

				sendWebDynamic();
			}
		}
	}

	/**
	 * The rotated bitmap is capped at 800 px wide, and the height follows the aspect ratio with
	 * integer division. For example, 1600x1200 becomes a limit of 800x600, while 600x900 keeps
	 * 600x900. The saved copy's path is appended to localpiclist.
	 */
	private void compressImage(final String picurl, final int scale, int position) {
		ImageCompressUtils compress = new ImageCompressUtils();
		CompressOptions options = new CompressOptions();
		options.filePath = picurl;
		options.scale = scale;
		Bitmap source = ImageUtils.degreeBitmap(picurl);
		if (source.getWidth() > 800) {
			options.maxWidth = 800;

		} else {
			options.maxWidth = source.getWidth();
		}
		options.maxHeight = (options.maxWidth * source.getHeight()) / source.getWidth();

		Bitmap compressed = compress.compressFromUri(DynamicSendShareAct.this, options, source);
		String path = ImageUtils.savePhotoToSDCard(compressed, tempCommpressPath, null);
		localpiclist.add(path);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the first back event goes to goBack and is consumed; repeats and other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void goBack() {
		// Exits at once only with the default public level, empty text and a non-share mode.
		// Anything else, including any share mode, asks about the draft first.
		if (DynamicPower == 1 && StringUtils.isEmpty(inputEditText.getText().toString()) && !actType.equals(SEND_SHARE_ACT)
				&& !actType.equals(SEND_PROJECT_ACT) && !actType.equals(SEND_PERSON_ACT)) {
			finish();
		} else {
			// The dialog is built once and reused for later back presses.
			if (cancleDialog == null)
				cancleDialog = new sendCancleDialog(CTX, null);
			cancleDialog.showDialog();
		}
	}

	private sendCancleDialog cancleDialog;

	/**
	 * Three-choice draft dialog whose option ids 512, 513 and 514 arrive as the clicked view's id.
	 * A null text array keeps the default labels.
	 */
	class sendCancleDialog {
		Context context;
		String[] dialogText = {"保存", "不保存", "取消"};
		int[] dialogId = {512, 513, 514};
		String dialogTitle = "是否保存草稿？";
		CommonListDialog dialog;

		public sendCancleDialog(Context context, String[] dialogText) {
			this.context = context;
			if (dialogText != null && dialogText.length != 0)
				this.dialogText = dialogText;

			dialog = new CommonListDialog(context, dialogId, this.dialogText, dialogListener);
			dialog.setTitleText(dialogTitle);
		}

		private OnClickListener dialogListener = new OnClickListener() {
			public void onClick(View v) {
				Editor editor = sp.edit();
				switch (v.getId()) {
					// Saves the text under the share id key or under "content". The privacy level
					// is saved for every mode except baobao, which matches the modes initdata
					// restores it for.
					case 512:// 保存
						if (actType.equals(SEND_SHARE_ACT)) {
							editor.putString(ShareDynamicId + "", inputEditText.getText().toString());
						} else if (actType.equals(SEND_PROJECT_ACT)) {
							editor.putString(ProjectId + "", inputEditText.getText().toString());
						} else if (actType.equals(SEND_PERSON_ACT)) {
							editor.putString(PersonId + "", inputEditText.getText().toString());
						} else {
							editor.putString("content", inputEditText.getText().toString());
						}
						if (actType.equals(SEND_DYNAMIC_ACT) || actType.equals(SEND_SHARE_ACT)
								|| actType.equals(SEND_PROJECT_ACT) || actType.equals(SEND_PERSON_ACT)) {
							editor.putInt("DynamicPower", DynamicPower);
						}
						editor.commit();
						dialog.dismissDialog();
						DynamicSendShareAct.this.finish();
						break;
					// Discards the draft the same way a successful send does: one id key for
					// shares, the whole file otherwise.
					case 513:// 不保存
						if (actType.equals(SEND_SHARE_ACT)) {
							editor.putString(ShareDynamicId + "", null);
						} else if (actType.equals(SEND_PROJECT_ACT)) {
							editor.putString(ProjectId + "", null);
						} else if (actType.equals(SEND_PERSON_ACT)) {
							editor.putString(PersonId + "", null);
						} else {
							editor.clear();
						}
						editor.commit();
						dialog.dismissDialog();
						DynamicSendShareAct.this.finish();
						break;
					// Only closes the dialog and stays on the screen.
					case 514:// 取消
						dialog.dismissDialog();
						break;
				}
			}
		};

		public void showDialog() {
			dialog.showDialog();
		}

	}


	/**
	 * The top bar's back arrow follows the same draft rules as the back key.
	 */
	@Override
	public void onLeftClick(View v) {
		goBack();
	}
}
