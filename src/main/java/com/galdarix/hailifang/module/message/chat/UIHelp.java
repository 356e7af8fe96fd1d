/*
 * Holds request and flag constants plus a helper that picks one of three volume images for the
 * voice recording dialog.
 */
package com.galdarix.hailifang.module.message.chat;

import android.content.Context;
import android.widget.ImageView;

import com.galdarix.hailifang.R;

public class UIHelp
{
	public static final int	SETTING_ACTIVITY	= 0x01;
	public static final int	ACTIVITY_QUIT		= 0x02;

	public static final int FLAG_MODIFY_FINISH = 0x07;
	public static final int FLAG_CHOOSE_PHONE = 0x08;
	
	private Context				cxt;

	public UIHelp(Context cxt)
	{
		this.cxt = cxt;
	}

	/**
	 * 显示语音振动幅度
	 * 
	 * @param signalEMA
	 */
	public void updateDisplay(double signalEMA,ImageView volume)
	{
		// The level is truncated to an int first, so 6.9 counts as 6: 0 to 1 show sign1, 2 to 6
		// sign2, 7 and above sign3, and negative values also fall to the default, sign3.
		switch ((int) signalEMA)
		{
		case 0:
		case 1:
			volume.setImageResource(R.drawable.message_chatting_dialog_speaking_sign1);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			volume.setImageResource(R.drawable.message_chatting_dialog_speaking_sign2);
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			volume.setImageResource(R.drawable.message_chatting_dialog_speaking_sign3);
			break;
		default:
			volume.setImageResource(R.drawable.message_chatting_dialog_speaking_sign3);
			break;
		}
	}
}
