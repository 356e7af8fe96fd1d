/*
 * Builds and shows a centred label-input dialog during construction. The outer Dialog is a shell
 * and the work happens on an inner Dialog. Add and Cancel clicks hand that inner dialog, and for
 * Add the typed text, to ILabelDialogListener. While the dialog is open the host Activity window
 * is dimmed, and a Handler queues keyboard show and hide requests.
 */
package com.galdarix.hailifang.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.DensityUtils;

/**
 * 资源赠送页面新增标签
 */
public class LabelDialog extends Dialog {
    private Context ctx;
    private View view;
    private Dialog dialog;
    private int theme;
    private TextView cannelTxt, addTxt;
    private EditText labelInput;
    private ILabelDialogListener dialogListener;

    /**
     * The context must be an Activity because backgroundAlpha casts it, and the dialog appears
     * before this constructor returns.
     */
    public LabelDialog(Context context, int theme) {
        super(context, theme);
        this.ctx = context;
        this.theme = theme;
        initDialog();
    }

    private void initDialog() {

        dialog = new Dialog(ctx, theme) {
            @Override
            public void dismiss() {
                InputMethodManager imm = (InputMethodManager) ctx
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(labelInput.getWindowToken(), 0);
                super.dismiss();
            }
        };
        Window dialogWindow = dialog.getWindow();
        view = View.inflate(ctx, R.layout.resource_give_person_add_label_act,
                null);
        cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
        addTxt = (TextView) view.findViewById(R.id.addTxt);
        labelInput = (EditText) view.findViewById(R.id.labelInput);

        // 完成标签
        addTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing and the dialog stays open.
                if (dialogListener != null) {
                    String label = labelInput.getText().toString();
                    // The text is passed as typed and may be empty; closing the dialog is left to
                    // the listener.
                    dialogListener.addLabel(dialog, label);
                }
            }
        });

        // 取消标签
        cannelTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.cancelLabel(dialog);
                }
            }
        });

        // show runs before the window attributes are read, so the content view is installed
        // afterwards on an already visible window.
        dialog.show();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        int screenWith = DensityUtils.getScreenWith(ctx);
        // Integer division comes first: a 1080-pixel screen gives 360 * 2 = 720, and 1000 gives
        // 333 * 2 = 666.
        lp.width = screenWith / 3 * 2; // 宽度

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        dialogWindow.setGravity(Gravity.CENTER);
        final InputMethodManager systemService = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                /**
                 * 隐藏软键盘
                 */
                Message msgs = Message.obtain();
                msgs.what = 2;
                handler.sendMessage(msgs);
                // Restores the Activity window to full opacity, undoing the 0.5 dim set when the
                // dialog opened.
                backgroundAlpha(1F);
            }
        });
        backgroundAlpha(0.5F);
        dialog.setContentView(view, lp);
        // 显示软键盘
        Message msgs = Message.obtain();
        msgs.what = 1;
        // Sending the message instead of calling directly queues the keyboard toggle until after
        // initDialog and the current message finish.
        handler.sendMessage(msgs);

    }

    public void setDialogListener(ILabelDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Sets the alpha of the whole host Activity window: 1 is opaque, and 0.5 dims it behind the
     * dialog.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) ctx).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) ctx).getWindow().setAttributes(lp);
    }

    public interface ILabelDialogListener {
        void addLabel(Dialog dialog, String label);

        void cancelLabel(Dialog dialog);

    }
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 显示键盘
                    InputMethodManager imm = (InputMethodManager) ctx
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state instead of forcing it open, so it
                    // shows only if the keyboard is currently hidden.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                break;
                case 2: {
                    InputMethodManager immClose = (InputMethodManager) ctx
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    immClose.hideSoftInputFromWindow(labelInput.getWindowToken(),
                            0);
                }

                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
