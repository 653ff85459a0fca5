/*
 * Settings screen built with view binding. Its one row, for resetting the password, opens
 * UpdatePasswordActivity, and the toolbar is given this activity. The screen registers on RxBus in
 * onCreate and unregisters in onDestroy.
 */
package com.game.gamesdk.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.game.gamesdk.R;
import com.game.gamesdk.databinding.ActivitySettingBinding;
import com.hwangjr.rxbus.RxBus;

public class SettingActivity extends AppCompatActivity {
    private static final String TAG = "SettingActivity";
    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
    }

    private void initView() {
        binding.changePwdRow.updateView(R.drawable.ic_locked, getString(R.string.reset_pwd));

        binding.toolBar.setActivity(this);

        bindEvent();
    }


    private void bindEvent() {
        binding.changePwdRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePasswordActivity.goUpdatePassword(v.getContext());
            }
        });
    }

}
