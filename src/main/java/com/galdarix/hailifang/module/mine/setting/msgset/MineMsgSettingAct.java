/*
 * Message settings screen with two switches whose starting states come from AppConfig. One
 * CheckedListener serves both and tells them apart by view ID. Each toggle saves the new value
 * through AppConfig; the sound switch also changes the device ringer through AudioManager, while
 * the vibration switch only stores its flag.
 */
package com.galdarix.hailifang.module.mine.setting.msgset;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 消息设置
 */
public class MineMsgSettingAct extends BaseActivity {
    @ViewInject(R.id.soundSwitch)
    private Switch soundSwitch;
    @ViewInject(R.id.vibrationSwitch)
    private Switch vibrationSwitch;

    @Override
    protected int getContentViewID() {
        return R.layout.mine_msg_setting_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("消息设置");

        AppConfig config = new AppConfig();
        boolean isSound = config.getIsSettingSound(CTX);
        soundSwitch.setChecked(isSound);
        boolean isVibrator = config.getIsSettingVibrator(CTX);
        vibrationSwitch.setChecked(isVibrator);
        // Listeners are attached after setChecked, so restoring the saved states does not fire
        // onCheckedChanged and touch the ringer.
        CheckedListener listener = new CheckedListener();
        soundSwitch.setOnCheckedChangeListener(listener);
        vibrationSwitch.setOnCheckedChangeListener(listener);
    }

    private class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            AudioManager audio = (AudioManager) CTX
                    .getSystemService(Context.AUDIO_SERVICE);
            AppConfig config = new AppConfig();
            switch (buttonView.getId()) {
                case R.id.soundSwitch:
                    // The preference is saved before the ringer change, so it is kept even when
                    // that change throws.
                    config.setIsSettingSound(CTX, isChecked);
                    try {
                        if (isChecked) {
                            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            // Turning sound on restores normal ringer mode and sets the ring
                            // stream to volume index 15 with flags 0, so no volume UI is shown for
                            // the change.
                            audio.setStreamVolume(AudioManager.STREAM_RING,
                                    15,
                                    0);
                        } else {
                            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        }
                    } catch (SecurityException e) {
                        // 无免打扰权限时无法切换静音状态
                    }
                    break;
                case R.id.vibrationSwitch:
                    config.setIsSettingVibrator(CTX, isChecked);
                    break;
            }
        }
    }
}
