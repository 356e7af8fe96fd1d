/*
 * Lets the user pick files to send. The screen starts at two rows (the album and the SD card),
 * then browses folders, where tapping a file toggles its absolute path in fileList. showDir
 * replaces the adapter's data and sets currentDir, which FileAdapter and goUp read to decide how
 * rows look and where back leads. The confirm button returns fileList under result code 888. An
 * album pick from AlbumPhotoAct is forwarded unchanged instead. Picks are kept across folder
 * changes, since only a second tap removes one.
 */
package com.galdarix.hailifang.module.message.chat.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.message.chat.album.AlbumPhotoAct;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.SDCardUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 选择文件: pictures go through the album (AlbumPhotoAct with code 888), other files are picked
 * from the SD card, several at a time. The paths come back as result code 888 with the
 * "fileList" string list.
 */
public class ChooseFileTypeAct extends BaseActivity {

	/**
	 * The same value serves as the request code, as the "chooseImageKey" extra for the album and
	 * as the result code; onActivityResult forwards only answers carrying it.
	 */
	public static final int CHOOSE_FILE_CODE = 888;

	@ViewInject(R.id.catalogTxt)
	private TextView catalogTxt;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.chooseInfor_tv)
	private TextView chooseInfor_tv;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;

	/** The folder shown, null while the file types are shown. */
	private File currentDir;
	/**
	 * Absolute paths of the picked files in pick order, without duplicates, since a second tap
	 * removes the path.
	 */
	private ArrayList<String> fileList = new ArrayList<String>();
	private FileAdapter adapter;

	@Override
	protected int getContentViewID() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.choose_file_type_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("选择文件");
		adapter = new FileAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("fileList", fileList);
				// The answer rides on this result code, not RESULT_OK; setChooseInfo keeps the
				// button disabled until something is picked.
				setResult(CHOOSE_FILE_CODE, data);
				finish();
			}
		});
		// Opens on the two-row top level; setChooseInfo then disables confirming, as nothing is
		// picked yet.
		showDir(null);
		setChooseInfo();
	}

	/**
	 * null shows the two types (图片, SD卡); a folder shows its folders, then its files, by name.
	 */
	private void showDir(File dir) {
		currentDir = dir;
		ArrayList<File> files = new ArrayList<File>();
		if (dir == null) {
			catalogTxt.setText("");
			// A null entry stands for the album row; both FileAdapter and the click listener test
			// for it.
			files.add(null);
			// The SD card row; at the top level it is drawn as such because currentDir is null.
			files.add(new File(SDCardUtils.getSDPath()));
		} else {
			catalogTxt.setText(dir.getAbsolutePath());
			File[] children = dir.listFiles();
			// listFiles gives null for a folder it cannot read, which then shows as empty.
			if (children != null) {
				Arrays.sort(children, new Comparator<File>() {
					@Override
					public int compare(File f1, File f2) {
						// Folders sort before files, and names within each group compare ignoring
						// case: folder "zip" comes before file "a.txt", and "a.txt" before
						// "B.txt".
						if (f1.isDirectory() != f2.isDirectory()) {
							return f1.isDirectory() ? -1 : 1;
						}
						return f1.getName().compareToIgnoreCase(f2.getName());
					}
				});
				for (File f : children) {
					// Entries whose names start with a dot are left out.
					if (!f.getName().startsWith(".")) {
						files.add(f);
					}
				}
			}
		}
		adapter.setData(files);
		// Scrolls back to the top so a newly opened folder does not keep the old scroll position.
		listView.setSelection(0);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			File file = adapter.getData().get(position);
			// The album row hands off to AlbumPhotoAct, whose answer arrives in onActivityResult.
			if (file == null) {
				Intent intent = new Intent(CTX, AlbumPhotoAct.class);
				intent.putExtra("chooseImageKey", CHOOSE_FILE_CODE);
				startActivityForResult(intent, CHOOSE_FILE_CODE);
			} else if (file.isDirectory()) {
				showDir(file);
			} else {
				String path = file.getAbsolutePath();
				// A tap toggles the file: a picked path is removed, any other is added.
				if (fileList.contains(path)) {
					fileList.remove(path);
				} else {
					fileList.add(path);
				}
				adapter.notifyDataSetChanged();
				setChooseInfo();
			}
		}
	};

	private void setChooseInfo() {
		chooseInfor_tv.setText("已选择" + fileList.size() + "个文件");
		// Confirming is disabled with no picks, so the button never returns an empty list.
		btn_sure.setEnabled(fileList.size() > 0);
	}

	/**
	 * Back leaves a folder for its parent, and the SD card for the types.
	 */
	private void goUp() {
		if (currentDir == null) {
			finish();
		} else if (currentDir.getAbsolutePath().equals(new File(SDCardUtils.getSDPath()).getAbsolutePath())) {
			showDir(null);
		} else {
			showDir(currentDir.getParentFile());
		}
	}

	@Override
	public void onLeftClick(View v) {
		goUp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goUp();
			// Back is consumed, so the activity closes only through goUp at the top level.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The album answers with its pictures under "fileList" and code 888, passed on as they are.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as leaving the album without picking, keeps this screen open with
		// its picks.
		if (resultCode == CHOOSE_FILE_CODE) {
			setResult(CHOOSE_FILE_CODE, data);
			finish();
		}
	}

	/**
	 * A folder or a file with its size, date and check box; null stands for the album.
	 */
	private class FileAdapter extends BaseCustomAdapter<File> {

		public FileAdapter() {
			super(ChooseFileTypeAct.this);
		}

		@Override
		protected int getContentViewResource() {
			return R.layout.c_sd_card_file_manager_item;
		}

		@Override
		protected ViewHolder getViewHolder() {
			return new Holder();
		}

		@Override
		protected void initAdapterView(ViewHolder viewHolder, View view) {
			Holder holder = (Holder) viewHolder;
			holder.imageView = (ImageView) view.findViewById(R.id.imageView);
			holder.filename = (TextView) view.findViewById(R.id.filename);
			holder.fileLength = (TextView) view.findViewById(R.id.fileLength);
			holder.fileTime = (TextView) view.findViewById(R.id.fileTime);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox_c_file);
		}

		@Override
		protected void setHolderContent(ViewHolder viewHolder, int position) {
			Holder holder = (Holder) viewHolder;
			File file = list.get(position);
			// Rows are reused, so size, date and check box are reset before the branch for this
			// entry sets its own.
			holder.fileLength.setText("");
			holder.fileTime.setText("");
			holder.checkBox.setVisibility(View.GONE);
			if (file == null) {
				holder.imageView.setImageResource(R.drawable.message_chatting_choose_file_pic);
				holder.filename.setText("图片");
			} else if (currentDir == null) {
				holder.imageView.setImageResource(R.drawable.message_chatting_choose_file_sdcard);
				holder.filename.setText("SD卡");
			} else if (file.isDirectory()) {
				holder.imageView.setImageResource(R.drawable.message_chatting_choose_file_memory);
				holder.filename.setText(file.getName());
			} else {
				holder.imageView.setImageResource(R.drawable.message_chatting_item_file_icon);
				holder.filename.setText(file.getName());
				holder.fileLength.setText(StringUtils.getFormatSize(file.length()));
				holder.fileTime.setText(DateUtils.getDate(file.lastModified()));
				holder.checkBox.setVisibility(View.VISIBLE);
				// The check state is read from fileList, not kept in the box, so it stays correct
				// after rows are reused.
				holder.checkBox.setChecked(fileList.contains(file.getAbsolutePath()));
			}
		}

		private class Holder extends ViewHolder {
			private ImageView imageView;
			private TextView filename;
			private TextView fileLength;
			private TextView fileTime;
			private CheckBox checkBox;
		}
	}
}
