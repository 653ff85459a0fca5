/*
 * Shows the username and password handed over by showRegisterResult as intent extras, along with
 * an image and footer text taken from the shared SDK config. The save button only closes the
 * screen, and nothing is stored here.
 */
package com.game.gamesdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.utils.SKLog;
import com.gyf.immersionbar.ImmersionBar;

public class AccountResultActivity extends AppCompatActivity{

    private static String TAG = "AccountResultActivity";

    Context mContext;

    ImageView iv_qrcode;
    TextView tv_footer_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        //沉浸式状态栏
        ImmersionBar.with(this).init();

        setContentView(R.layout.activity_account_result);

        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        // A missing extra comes back null, which the text views show as empty.
        String password = intent.getStringExtra("password");

        final TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setTypeface(null, Typeface.BOLD);
        TextView tv_username_content = findViewById(R.id.tv_username_content);
        TextView tv_password_content = findViewById(R.id.tv_password_content);
        tv_username_content.setText(username);
        tv_password_content.setText(password);

        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_footer_tips = findViewById(R.id.tv_footer_tips);

        final Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener((View v) -> {
            finish();
        });

        // Config access is wrapped so that any exception, such as one from a null g_sdkConfig, is
        // only logged, and the credentials set above stay on screen.
        try {
            if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.gw_url)) {
                // Glide loads the image asynchronously, tied to this activity's lifecycle, and
                // shows the logo if loading fails. With no gw_url the view keeps its layout
                // default.
                Glide.with(this).load(MainApplication.g_sdkConfig.gw_url).error(R.mipmap.logo).into(iv_qrcode);
            }
            if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.gw_link_url)) {
                // With a link configured, the footer is the base tip followed directly by the URL
                // with no separator. Otherwise the default tip string is used.
                tv_footer_tips.setText(getString(R.string.register_result_footer_tips) + MainApplication.g_sdkConfig.gw_link_url);
            } else {
                tv_footer_tips.setText(getString(R.string.register_result_footer_tips_default));
            }
        } catch (Exception e) {
            SKLog.e(TAG, "error: " + e.getMessage());
        }
    }


    /**
     * Starts this screen from the given context, passing the credentials as string extras under
     * the keys that onCreate reads.
     */
    public static void showRegisterResult(Context context, String username, String password){
        Intent intent = new Intent();
        intent.setClass(context,AccountResultActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }



}
