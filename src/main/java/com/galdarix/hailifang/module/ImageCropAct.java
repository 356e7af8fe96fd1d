/*
 * Loads the image named by the "sourceFileAbs" extra into a CropImageView, lets CropImage manage
 * the selection, and on save writes the cropped bitmap to the "cropFileAbs" path. init decodes the
 * file, going through degreeBitmap when cropType is 987, and closes the activity on
 * OutOfMemoryError. It creates mCrop only when a bitmap was produced, applying a crop size from
 * the optional "size" JSON extra. Save shows a progress dialog through the handler. A worker
 * thread then crops and writes the image, returns result code 10478963 with the output path,
 * finishes, and posts DISMISS. onDestroy recycles the bitmap.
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

import com.google.gson.Gson;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.support.cropview.CropImage;
import com.galdarix.hailifang.support.cropview.view.CropImageView;
import com.galdarix.hailifang.utils.ImageUtils;
import com.galdarix.hailifang.utils.Size;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ImageCropAct extends BaseActivity {

    /**
     * Decoded source image; passed to CropImage for cropping and recycled in onDestroy.
     */
    private Bitmap bitmap;
    @ViewInject(R.id.cropImageView)
    private CropImageView cropImageView;

    private String cropFileAbs = null;

    /**
     * Message codes for the handler: SHOW opens the progress dialog and DISMISS closes it.
     */
    private final int SHOW = 100;
    private final int DISMISS = 300;

    /**
     * Stays null when no bitmap was decoded; executeCropAndSave checks it before cropping.
     */
    private CropImage mCrop;


    @Override
    protected int getContentViewID() {

        return R.layout.custom_crop_image_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);
        init();
    }

    private void init() {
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
            // Only OutOfMemoryError is caught: the user is told the image is too large and the
            // activity closes before the view or mCrop is set up.
            e.printStackTrace();
            ToastUtil.showLong(CTX, "图片过大!");
            finish();
            return;
        }
        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setImageBitmapResetBase(bitmap, true);
            mCrop = new CropImage(this, cropImageView);
            // The "size" extra is optional. When present it is parsed by Gson into a Size before
            // crop(bitmap) is called; Gson throws JsonSyntaxException on malformed JSON, and init
            // does not catch it.
            String s = getIntent().getStringExtra("size");
            if (s != null) {
                mCrop.setCropSize(new Gson().fromJson(s, Size.class));
            }
            mCrop.crop(bitmap);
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
        // Cropping and writing run off the main thread while the progress dialog shows.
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
        // With no decoded bitmap this returns without writing, setting a result or finishing;
        // run() still posts DISMISS, so the dialog closes and the activity stays open.
        if (mCrop == null) {
            return;
        }
        ImageUtils.savePhotoToSDCard(mCrop.cropAndSave(bitmap), cropFileAbs);
        // The caller reads the saved path from the "cropFileAbs" extra of the result carrying code
        // 10478963.
        Intent intent = new Intent();
        intent.putExtra("cropFileAbs", cropFileAbs);
        setResult(10478963, intent);
        finish();
    }

    /**
     * Created during field initialisation with no Looper argument, so it runs on the thread that
     * builds the activity. Returning false also lets Handler's own empty handleMessage run.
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
