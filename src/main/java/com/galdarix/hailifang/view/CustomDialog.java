/*
 * Dialog subclass whose only addition is a constructor passing the theme through.
 */
package com.galdarix.hailifang.view;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {

        super(context, theme);

    }
}
