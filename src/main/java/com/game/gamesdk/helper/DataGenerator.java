/*
 * Supplies the two tabs of the login screen: the fragments, each given the app id, and a tab view
 * titled from mTabTitle. The arrays and the fragment list share one order, so index 0 is login and
 * index 1 is register.
 */
package com.game.gamesdk.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.game.gamesdk.R;
import com.game.gamesdk.fragment.LoginFragment;
import com.game.gamesdk.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    public static final int[] mTabRes = new int[]{R.drawable.login, R.drawable.register};
    public static final String[] mTabTitle = new String[]{"登入", "註冊"};
    public static List<Fragment> getFragments(final String app_id) {

        List<Fragment> fragments = new ArrayList<>();

        fragments.add(LoginFragment.newInstance(app_id));
        fragments.add(RegisterFragment.newInstance(app_id));

        return fragments;
    }

    /**
     * position must be 0 or 1, or the mTabTitle lookup throws; inflating with a null parent means
     * the layout root's own layout parameters are not applied.
     */
    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_item, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(mTabTitle[position]);
        return view;
    }
}
