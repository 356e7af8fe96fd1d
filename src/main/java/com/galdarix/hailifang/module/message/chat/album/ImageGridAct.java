/*
 * Lists one folder's images, passed in as a serialized ImageBean list, in a grid where the user
 * ticks up to nine and then returns the ticked paths. ImageGridAdapter keeps the selection on each
 * ImageBean and reports the running count through a callback that updates the confirm button. When
 * the limit blocks a pick, the adapter posts message 0 to this screen's handler. Both the button
 * and the album_add menu item end in confirmAdd, which sets RESULT_OK with an "imageList" extra
 * that AlbumPhotoAct reads.
 */
package com.galdarix.hailifang.module.message.chat.album;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 相片信息网格展示类
 */

public class ImageGridAct extends BaseActivity implements View.OnClickListener{
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private GridView gridView;
	private Button bt;
	private AlbumHelper helper;
	private ImageGridAdapter adapter;

	/**
	 * Runs on the main thread; what 0 shows the nine-image limit toast, and other codes are left
	 * unhandled by returning false.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastUtil.showShort(ImageGridAct.this,
						"最多选择9张图片");
				break;
			default:
				return false;
			}
			return true;
		}
	});

	@Override
	protected int getContentViewID() {
		return R.layout.chat_image_chose_list;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ActionBar ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("选择图片");
		helper = AlbumHelper.getHelper();
		helper.init(CTX);
        // The list is the one AlbumPhotoAct put under the same "imagelist" key.
        List<ImageBean> dataList = (ArrayList<ImageBean>) getIntent().getSerializableExtra(
                EXTRA_IMAGE_LIST);
        //初始化gridview
        initView(dataList);
		bt = (Button) findViewById(R.id.bt);
		bt.setOnClickListener(this);
	}

	private void initView(List<ImageBean> dataList) {
		gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //gridView设置适配器
        adapter = new ImageGridAdapter(this,dataList,mHandler);
        gridView.setAdapter(adapter);
        //选择数量变化时更新按钮
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
					// Count 0 disables the button, so an empty selection cannot be confirmed from
					// it; e.g. count 3 shows 已选择(3).
					public void onListen(int count) {
                        if (count<=0){
                            bt.setEnabled(false);
                            bt.setText("请选择");
                        }else{
                            bt.setEnabled(true);
                            bt.setText("已选择("+count+")");
                        }
					}
				});

	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                confirmAdd();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.c_pic_grid_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.album_add://添加到聊天界面
                confirmAdd();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // 回到发送界面
    private void confirmAdd() {
        // 获取已经选择的图片的地址
        ArrayList<String> list = new ArrayList<String>();
        // Walks the adapter's list in grid order, so paths come back in display order, not tap
        // order; with nothing selected, the menu path still returns an empty list.
        Collection<ImageBean> c = adapter.getData();
        Iterator<ImageBean> it = c.iterator();
        for (; it.hasNext(); ) {
            ImageBean str = it.next();
            if (str.isSelected()) {//被点击被选中
                list.add(str.getImagePath());
            }
        }
        Intent intent = new Intent();
        Bundle bundle =new Bundle();
        bundle.putStringArrayList("imageList", list);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
