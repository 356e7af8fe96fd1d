/*
 * Loads the image named by the "sourceFileAbs" extra, shows it under a 200dp square clip box, and
 * on save writes the clipped bitmap to the "cropFileAbs" path. init runs from initView and decodes
 * the file, going through degreeBitmap when cropType is 987, and closes the activity on
 * OutOfMemoryError. Save posts SHOW to the handler to open a progress dialog. A worker thread then
 * clips and writes the image, sets result code 10478963 with the output path and finishes, and
 * after that posts DISMISS. The decoded bitmap lives in a field until onDestroy recycles it.
 */
package com.galdarix.hailifang.module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.support.clipview.ClipImageView;
import com.galdarix.hailifang.support.clipview.ClipView;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.ImageUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ImageClipAct extends BaseActivity {

    /**
     * Decoded source image; set by init and recycled in onDestroy.
     */
    private Bitmap bitmap;

    @ViewInject(R.id.clipImageView)
    private ClipImageView clipImageView;
    @ViewInject(R.id.clipView)
    private ClipView clipView;

    /**
     * Output path from the intent; the same string is handed back to the caller in the result
     * intent.
     */
    private String cropFileAbs = null;

    /**
     * Message codes for the handler: SHOW opens the progress dialog and DISMISS closes it.
     */
    private final int SHOW = 100;
    private final int DISMISS = 300;

    @Override
    protected int getContentViewID() {

        return R.layout.custom_clip_image_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        init();
    }

    private void init() {
        // dip2px turns 200dp into pixels for the screen density, so the box is sized in
        // density-independent units.
        clipView.setClipBoxWidth(DensityUtils.dip2px(this, 200));
        clipView.setClipBoxHeight(DensityUtils.dip2px(this, 200));

        Intent intent = getIntent();
        String path = intent.getStringExtra("sourceFileAbs");
        cropFileAbs = intent.getStringExtra("cropFileAbs");
        // Defaults to 0 when the extra is absent, which selects the plain decodeFile branch.
        int cropType = intent.getIntExtra("cropType", 0);

        Log.e("may", "path=" + path);
        try {
            if (cropType == 987) {
                bitmap = ImageUtils.degreeBitmap(path);
            } else {
                bitmap = ImageUtils.decodeFile(path);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            ToastUtil.showLong(CTX, "图片过大!");
            finish();
            return;
        }

        if (bitmap != null) {
            clipImageView.setImageBitmap(bitmap);
        }
    }

    @OnClick({ R.id.save, R.id.cancel })
    private void onClick(View v) {
        switch (v.getId()) {

            case R.id.save:
                // SHOW is queued before the worker starts, and DISMISS is queued on the same
                // handler later, so the dialog opens before it closes.
                Message msg = handler.obtainMessage();
                msg.what = SHOW;
                handler.sendMessage(msg);
                execute();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    private void execute() {
        // Cropping and file writing run off the main thread so the progress dialog can show while
        // they work.
        Thread thread = new Thread() {

            @Override
            public void run() {
                executeCropAndSave();

                Message msg = handler.obtainMessage();
                msg.what = DISMISS;
                handler.sendMessage(msg);

            }
        };
        thread.start();
    }

    private void executeCropAndSave() {
        ImageUtils.savePhotoToSDCard(clipImageView.clip(), cropFileAbs);
        // The caller reads the saved path from the "cropFileAbs" extra of the result carrying code
        // 10478963.
        Intent intent = new Intent();
        intent.putExtra("cropFileAbs", cropFileAbs);
        setResult(10478963, intent);
        finish();
    }

    /**
     * Built during field initialisation with no Looper argument, so it binds to the thread
     * creating the activity and handles SHOW and DISMISS there. Returning false lets Handler's own
     * empty handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW:
                    showProgressDialog("", "正在处理，请稍后");
                    break;
                case DISMISS:
                    dismissProgressDialog();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once and reports the key as handled; every other key goes to the
        // superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();

                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check stops a second recycle, and nulling the field drops the reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }


}
