/*
 * Shows a user's recharge records and consume records as two paged lists in stacked RecyclerViews,
 * switched by a two-tab bar. Each page is fetched with a POST, and the callback posts the decoded
 * payload on RxBus under a tag for that list. The @Subscribe handlers run on the main thread; they
 * store the pager in CacheHelper, clear the list for page 1 or append otherwise, and refresh the
 * adapter. Scrolling to the end of a list reads the cached pager back to request the next page.
 * The isLoading flag is shared by both lists and stops new page requests until a handler or a
 * network failure clears it.
 */
package com.game.gamesdk.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.game.gamesdk.R;
import com.game.gamesdk.adapter.ConsumeListRecyclerViewAdapter;
import com.game.gamesdk.adapter.ListSpacingItemDecoration;
import com.game.gamesdk.adapter.RechargeListRecyclerViewAdapter;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.helper.CacheHelper;
import com.game.gamesdk.model.ConsumeInfo;
import com.game.gamesdk.model.RechargeInfo;
import com.game.gamesdk.model.TabEntity;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.UiUtils;
import com.game.gamesdk.view.layout.LayoutToolbar;
import com.github.nukc.stateview.StateView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two notify handlers receive pages only while this instance is registered on RxBus. onCreate
 * registers it and onDestroy unregisters it.
 */
public class RechargeListActivity extends AppCompatActivity {
    private static final String TAG = "RechargeListActivity";

    RechargeListRecyclerViewAdapter rechargeListRecyclerViewAdapter;
    ConsumeListRecyclerViewAdapter consumeListRecyclerViewAdapter;
    /**
     * The same list objects go to the adapters at construction and to notifyData later. The
     * handlers clear and append to them in place and never replace them.
     */
    List<RechargeInfo> mRechargeList = new ArrayList<>();
    List<ConsumeInfo> mConsumeList = new ArrayList<>();
    private LayoutToolbar toolbar;

    /**
     * Set by loadMoreData when it sends a page request. Cleared by either notify handler or by
     * onFailure. While it is true, scroll events start no new request. Page-1 loads from loadData
     * leave it untouched.
     */
    private boolean isLoading = false;
    /**
     * Used as the request's pageSize and in two checks. A list holding fewer than 30 items never
     * asks for more, and loadMoreData compares (current - 1) * 30 with the total.
     */
    private int pageSize = 30; // 每页加载多少条数据，如果为4表示每页加载4条

    private CommonTabLayout mTabType;
    private List<String> mTitles_type;
    private ArrayList<CustomTabEntity> mTabEntitiesType;
    private RecyclerView recyclerview_recharge_list;
    private RecyclerView recyclerview_consume_list;
    StateView mStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        initView();

        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus holds the screen until it leaves.
        RxBus.get().unregister(this);
    }

    private void initView() {
        mStateView = StateView.inject(this);
        mTabType = findViewById(R.id.tab_type);
        recyclerview_recharge_list = findViewById(R.id.recyclerview_recharge_list);
        recyclerview_consume_list = findViewById(R.id.recyclerview_consume_list);
        toolbar = findViewById(R.id.layout_recharge_tool_bar);
        toolbar.setActivity(this);

        // The tab order fixes the index used everywhere else: 0 means recharge and 1 means
        // consume.
        mTitles_type = Arrays.asList(getString(R.string.top_up), getString(R.string.consume));

        mTabEntitiesType = new ArrayList<>();

        for (int i = 0; i < mTitles_type.size(); i++) {
            mTabEntitiesType.add(new TabEntity(mTitles_type.get(i), 0, 0));
        }

        mTabType.setTabData(mTabEntitiesType);

        initRechargeListView();
        initConsumeListView();

        bindEvent();
        // Only the recharge list is fetched at start. The consume list is first requested when its
        // tab is selected.
        loadData(0);
    }

    private void bindEvent() {
        mTabType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SKLog.d(TAG, "TAB select:" + position);
                // INVISIBLE keeps the hidden list's layout space, so the two lists can occupy the
                // same area.
                if (0 == position) {
                    recyclerview_recharge_list.setVisibility(View.VISIBLE);
                    recyclerview_consume_list.setVisibility(View.INVISIBLE);
                } else {
                    recyclerview_recharge_list.setVisibility(View.INVISIBLE);
                    recyclerview_consume_list.setVisibility(View.VISIBLE);
                }

                // Every tab switch asks again for page 1 of that list, and a reply whose pager
                // says current 1 replaces the list's contents.
                loadData(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initRechargeListView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recyclerview_recharge_list.setLayoutManager(layoutManager);
        recyclerview_recharge_list.setHasFixedSize(true);
        recyclerview_recharge_list.setNestedScrollingEnabled(false);
        rechargeListRecyclerViewAdapter = new RechargeListRecyclerViewAdapter(this, mRechargeList);
        recyclerview_recharge_list.setAdapter(rechargeListRecyclerViewAdapter);

        // The 16dp gap is converted to pixels once and handed to the item decoration.
        int spacing = UiUtils.dpToPx(this, 16.0F);

        recyclerview_recharge_list.addItemDecoration(new ListSpacingItemDecoration(spacing));

        // 监听滑动事件
        recyclerview_recharge_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount(); // 当前RecyclerView显示区域的item数量
                int totalItemCount = layoutManager.getItemCount(); // 所有item的总数量
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition(); // 当前可见的第一个item的位置

                // End-of-list test. With 8 rows on screen starting at position 22 and 30 items in
                // total, 8 + 22 >= 30 holds and more is requested. findFirstVisibleItemPosition
                // gives -1 when nothing is laid out, and the last clause rejects that case.
                if (!isLoading && (visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                    // 加载更多数据的逻辑
                    if (totalItemCount >= pageSize) {
                        // 此处用于判断是否有更多数据可以供加载
                        loadMoreData(0);
                    }
                }
            }
        });
    }

    private void initConsumeListView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recyclerview_consume_list.setLayoutManager(layoutManager);
        recyclerview_consume_list.setHasFixedSize(true);
        recyclerview_consume_list.setNestedScrollingEnabled(false);
        consumeListRecyclerViewAdapter = new ConsumeListRecyclerViewAdapter(this, mConsumeList);
        recyclerview_consume_list.setAdapter(consumeListRecyclerViewAdapter);

        // Uses the same 16dp spacing as the recharge list.
        int spacing = UiUtils.dpToPx(this, 16.0F);

        recyclerview_consume_list.addItemDecoration(new ListSpacingItemDecoration(spacing));

        // 监听滑动事件
        recyclerview_consume_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount(); // 当前RecyclerView显示区域的item数量
                int totalItemCount = layoutManager.getItemCount(); // 所有item的总数量
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition(); // 当前可见的第一个item的位置

                // Same end-of-list test as the recharge list, but it requests the consume list's
                // next page (index 1).
                if (!isLoading && (visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                    // 加载更多数据的逻辑
                    if (totalItemCount >= pageSize) {
                        // 此处用于判断是否有更多数据可以供加载
                        loadMoreData(1);
                    }
                }
            }
        });
    }

    /**
     * Any index other than 1 loads recharge records. Both branches request page 1.
     */
    private void loadData(int index) {
        SKLog.d(TAG, "loadData");
        if (1 == index) { // 表示切换到消费记录
            getConsumeRecordList(1, pageSize);
        } else { // 表示切换到充值记录
            getRechargeRecordList(1, pageSize);
        }
    }

    /**
     * The pager is the last "pager" object stored by the notify handlers. The next page is
     * requested while the pages loaded so far hold fewer than total records: after page 1 with a
     * total of 45, page 2 checks 30 < 45 and loads. isLoading stays set until that page arrives.
     * A missing "current" or "total" makes getInteger return null, and unboxing it throws. The
     * empty catch turns that into no request.
     */
    private void loadMoreData(int index) {
        try {
            if (1 == index) { // 表示刷新消费记录
                JSONObject pager = CacheHelper.getConsumePager();
                int current = pager.getInteger("current") + 1;
                int total = pager.getInteger("total");
                // With pageSize 30 and a total of 60, after page 2 current becomes 3 and 60 < 60
                // fails, so no request is sent.
                if (((current - 1) * pageSize) < total) {
                    // Set before sending, so the many scroll callbacks during the request are
                    // ignored.
                    isLoading = true;
                    getConsumeRecordList(current, pageSize);
                }
            } else { // 表示刷新充值记录
                JSONObject pager = CacheHelper.getRechargePager();
                int current = pager.getInteger("current") + 1;
                int total = pager.getInteger("total");
                if (((current - 1) * pageSize) < total) {
                    isLoading = true;
                    getRechargeRecordList(current, pageSize);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The pager is cached before the list is touched, so a later loadMoreData computes the next
     * page from this reply.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag(value = "NOTIFY_RECHARGE_LIST")
    })
    public void onRechargeListNotify(JSONObject jsonObject) {
        SKLog.d(TAG, "onRechargeListNotify = " + JSON.toJSONString(jsonObject));
        try {
            CacheHelper.setRechargePager(jsonObject.getJSONObject("pager"));
            // Cleared before the rows are read, so an error while parsing data still lets the next
            // request go out.
            isLoading = false;
            // getIntValue yields 0 when current is absent, so such a reply appends to the list
            // instead of clearing it.
            if (jsonObject.getJSONObject("pager").getIntValue("current") == 1) {
                mRechargeList.clear(); // 第一页先清空之前的数据，后续页追加
            }
            JSONArray dataArray = jsonObject.getJSONArray("data");
            // A reply without a data array throws on size(). The catch logs it and the adapter is
            // not refreshed.
            for (int i = 0; i < dataArray.size(); i++) {
                JSONObject data = dataArray.getJSONObject(i);
                mRechargeList.add(new RechargeInfo(data));
            }
            SKLog.e(TAG, "mRechargeList = " + JSON.toJSONString(mRechargeList));
            // Hands over the same list instance that was just changed.
            rechargeListRecyclerViewAdapter.notifyData(mRechargeList);
        } catch (Exception e) {
            SKLog.e(TAG, "onRechargeListNotify error:" + e.getMessage());
        }
    }

    /**
     * Mirrors onRechargeListNotify for the consume list. The tag must match the string posted in
     * getConsumeRecordList exactly, including case.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag(value = "NOTIFY_Consume_LIST")
    })
    public void onConsumeListNotify(JSONObject jsonObject) {
        SKLog.d(TAG, "onConsumeListNotify = " + JSON.toJSONString(jsonObject));
        try {
            CacheHelper.setConsumePager(jsonObject.getJSONObject("pager"));
            isLoading = false;
            if (jsonObject.getJSONObject("pager").getIntValue("current") == 1) {
                mConsumeList.clear(); // 第一页先清空之前的数据，后续页追加
            }
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArray.size(); i++) {
                JSONObject data = dataArray.getJSONObject(i);
                mConsumeList.add(new ConsumeInfo(data));
            }
            consumeListRecyclerViewAdapter.notifyData(mConsumeList);
        } catch (Exception e) {
            SKLog.e(TAG, "onConsumeListNotify error:" + e.getMessage());
        }
    }

    /**
     * Sends one page request. The reply is not applied here; it is posted on the bus so that
     * onRechargeListNotify updates the list on the main thread.
     */
    private void getRechargeRecordList(int page, int pageSize) {
        SKLog.d(TAG, "getRechargeRecordList start......");
        String token = BusHelper.getToken();
        Map<String, String> body = new HashMap<>();
        body.put("pf", "0");
        body.put("app_ver", "5.0.0");
        body.put("token", token);
        body.put("page", String.valueOf(page));
        // page and pageSize go into the form body as strings.
        body.put("pageSize", String.valueOf(pageSize));
        Callback<ResponseBody> cb = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        SKLog.e(TAG, "getRechargeRecordList is failure......");
                        return;
                    }
                    if (null == response || null == response.body()) {
                        SKLog.e(TAG, "getRechargeRecordList response is null");
                        return;
                    }

                    // string() reads the whole body, and an OkHttp body can be consumed only once.
                    String responseString = response.body().string();
                    JSONObject rspJObject = JSONObject.parseObject(responseString);
                    // getBoolean returns a Boolean. A missing result key unboxes null and throws
                    // into the catch below.
                    boolean result = rspJObject.getBoolean("result");
                    if (result) {
                        // Only the decoded data object is posted. The handler reads pager and data
                        // from that object.
                        JSONObject jsonObject = GameExt.decode(rspJObject.getString("data"));
                        RxBus.get().post("NOTIFY_RECHARGE_LIST", jsonObject);
                    }
                } catch (Exception e) {
                    SKLog.e(TAG, "getRechargeRecordList error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "getRechargeRecordList onFailure:" + t.getMessage());
                // After a network failure, isLoading is cleared so a later scroll can try the page
                // again.
                isLoading = false;
            }
        };
        BaseHelper.doPost("/api/pay/recharge_record", BaseHelper.getCommonHeader(), body, cb);
    }

    /**
     * Same request flow as getRechargeRecordList, but against the consume endpoint and posting
     * under the consume tag.
     */
    private void getConsumeRecordList(int page, int pageSize) {
        SKLog.d(TAG, "getConsumeRecordList start......");
        String token = BusHelper.getToken();
        Map<String, String> body = new HashMap<>();
        body.put("pf", "0");
        body.put("app_ver", "5.0.0");
        body.put("token", token);
        body.put("page", String.valueOf(page));
        body.put("pageSize", String.valueOf(pageSize));
        Callback<ResponseBody> cb = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        SKLog.e(TAG, "getConsumeRecordList is failure......");
                        return;
                    }
                    if (null == response || null == response.body()) {
                        SKLog.e(TAG, "getConsumeRecordList response is null");
                        return;
                    }

                    String responseString = response.body().string();
                    JSONObject rspJObject = JSONObject.parseObject(responseString);
                    boolean result = rspJObject.getBoolean("result");
                    if (result) {
                        JSONObject jsonObject = GameExt.decode(rspJObject.getString("data"));
                        RxBus.get().post("NOTIFY_Consume_LIST", jsonObject);
                    }
                } catch (Exception e) {
                    SKLog.e(TAG, "getConsumeRecordList error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "getConsumeRecordList onFailure:" + t.getMessage());
                isLoading = false;
            }
        };
        BaseHelper.doPost("/api/consume/consume_record", BaseHelper.getCommonHeader(), body, cb);
    }
}
