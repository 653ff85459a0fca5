/*
 * Shows one tab's payment channels in a vertical list and records the tapped row as the adapter's
 * selected index. The data constructor shares the tab's channel list and creates the adapter. The
 * framework's no-arg path has an empty list and no adapter, so onCreate removes that instance and
 * onCreateView skips list setup for an empty list. Callers read the selection through
 * getPaytypeAdapter and the list through getPayTypeInfos.
 */
package com.game.gamesdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.gamesdk.R;
import com.game.gamesdk.adapter.PaytypeAdapter;
import com.game.gamesdk.model.PayTypeInfo;
import com.game.gamesdk.model.TabTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class PayTypeFragment extends Fragment {

    private RecyclerView recyclerview_paytype;

    private PaytypeAdapter paytypeAdapter;
    private List<PayTypeInfo> mList;

    /**
     * For the framework, which re-creates a fragment with no arguments: an empty list.
     */
    public PayTypeFragment() {
        this.mList = new ArrayList<>();
    }

    public PayTypeFragment(Context context, TabTypeInfo data) {
        // Keeps the same list object as data.payTypeInfos, so getPayTypeInfos returns that list,
        // not a copy.
        this.mList = data.payTypeInfos;

        paytypeAdapter = new PaytypeAdapter(context, mList, new PaytypeAdapter.CallBack() {
            @Override
            public void onItemClick(int position) {
                // paytypeAdapter is assigned before any row can be clicked, so the field is set
                // when this runs.
                paytypeAdapter.setSelectedIndex(position);
            }
        });

    }

    public PaytypeAdapter getPaytypeAdapter() {
        return paytypeAdapter;
    }

    public List<PayTypeInfo> getPayTypeInfos() {
        return mList;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A page that the framework re-created has no channel list: it leaves, and the sheet
        // builds its pages again from the server's list.
        if (paytypeAdapter == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_paytype, null);
        recyclerview_paytype = view.findViewById(R.id.recyclerview_paytype);

        // Returning here with an empty list also keeps the null adapter of a no-arg instance from
        // being used. The RecyclerView then gets no layout manager and shows nothing.
        if (mList.size() == 0) {
            return view;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview_paytype.setLayoutManager(layoutManager);
        recyclerview_paytype.setVerticalScrollBarEnabled(false);
        recyclerview_paytype.setAdapter(paytypeAdapter);

        paytypeAdapter.notifyData(mList);

        return view;
    }
}
