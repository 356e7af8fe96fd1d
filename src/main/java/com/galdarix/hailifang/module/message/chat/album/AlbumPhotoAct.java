/*
 * Shows the device's image folders in a grid, opens ImageGridAct for the tapped folder's images,
 * and passes the paths chosen there back to its own caller. The extra "chooseImageKey" read at
 * start sets both the key the paths are returned under and the result code, so a caller must pass
 * 777 or 888 for a result to be sent.
 */
package com.galdarix.hailifang.module.message.chat.album;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择图片模块 (先选择相册,再进行详细图片选择)
 */
public class AlbumPhotoAct extends BaseActivity{
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private List<ImageBucket> imageBuckets;
    private GridView album;
    /**
     * Holds the extra "chooseImageKey"; it is 0 when absent, and 0 selects no result key.
     */
    private int code = 0;

    @Override
    protected int getContentViewID() {
        return R.layout.c_pic_album;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("图片");
        initIntentData();
        initGridView();
    }

    private void initIntentData() {
        //处理值
        code = getIntent().getIntExtra("chooseImageKey", 0);
    }

    private void initGridView() {
        AlbumHelper helpers = AlbumHelper.getHelper();
        helpers.init(getApplicationContext());
        // Buckets come from AlbumHelper after init with the application context; the adapter and
        // the click handler both index this same list by grid position.
        imageBuckets = helpers.getImagesBucketList(false);
        album = (GridView) findViewById(R.id.gridView_album);
        album.setAdapter(new AlbumAdpapter(this, imageBuckets));
        album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CTX, ImageGridAct.class);
                intent.putExtra(ImageGridAct.EXTRA_IMAGE_LIST,
                        (Serializable) imageBuckets.get(position).imageList);
                // Request code 2 is not checked on return; any OK result is handled in
                // onActivityResult.
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode == RESULT_OK){
            Bundle bundle = intent.getExtras();
            ArrayList<String> list = bundle.getStringArrayList("imageList");
            Bundle tempBundle = new Bundle();
            String key = "";
            // 777 returns the paths under "imageList" and 888 under "fileList"; any other value
            // leaves the key empty, so nothing is returned and this screen stays open.
            switch (code) {
                case 777:
                    key = "imageList";
                    break;
                case 888:
                    key = "fileList";
                    break;
            }
            if(bundle!=null&&!StringUtils.isEmpty(key)){
                Intent data = new Intent();
                tempBundle.putStringArrayList(key, list);
                data.putExtras(tempBundle);
                // The caller's own code is used as the result code, e.g. 888 gives resultCode 888
                // with a "fileList" extra, not RESULT_OK.
                setResult(code,data);
                finish();
            }
        }
    }
}
