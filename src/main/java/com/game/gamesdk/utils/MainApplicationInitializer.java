package com.game.gamesdk.utils;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.game.gamesdk.FloatingButtonManager;
import com.game.gamesdk.MainApplication;

/**
 * 应用程序初始化内容提供程序
 * 当应用启动时，此内容提供程序会被自动实例化
 * 通过使用ContentProvider来触发应用级别的初始化逻辑
 */
public class MainApplicationInitializer extends ContentProvider {
    private static final String TAG = "MainApplicationInitializer";

    // 主应用程序实例，用于处理实际的初始化工作
    private final MainApplication mFakeApplication = new MainApplication();

    /**
     * ContentProvider创建时的回调方法
     * 在这个生命周期方法中进行应用级别的初始化
     * @return 获取到Context并完成初始化时返回true，否则返回false
     */
    @Override
    public boolean onCreate() {
        // Android creates content providers at process start, before Application.onCreate and
        // before any activity. The SDK therefore sets itself up without the host app calling it.
        SKLog.i(TAG, "== On app create ==");
        Context appContext = getContext();
        if (appContext != null) {
            // The host's real Application comes from the context. It is used for the lifecycle
            // listener and the floating button, so both are in place before the first activity
            // starts.
            Application application = (Application) appContext.getApplicationContext();
            // 设置生命周期监听器
            MainApplication.setupLifecycleListener(application);
            // 初始化主应用程序
            mFakeApplication.doInitialization();
            // 初始化浮动按钮
            FloatingButtonManager.getInstance().initialize(application);
            // Returning true tells the system the provider loaded. With no context, false is
            // returned and no SDK setup happens.
            return true;
        }
        return false;
    }

    // 以下方法在此内容提供程序中未实现具体功能，仅作为接口要求的一部分

    /**
     * 获取内容提供程序的MIME类型
     * @param uri 内容URI
     * @return 空字符串，因为此提供程序不处理具体内容
     */
    @Override
    public String getType(Uri uri) {
        return "";
    }

    /**
     * 删除指定内容
     * @param uri 内容URI
     * @param selection 选择条件
     * @param selectionArgs 选择参数
     * @return 0，因为此提供程序不支持删除操作
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * 插入新内容
     * @param uri 内容URI
     * @param values 要插入的内容值
     * @return null，因为此提供程序不支持插入操作
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * 查询内容
     * @param uri 内容URI
     * @param projection 要返回的列名
     * @param selection 选择条件
     * @param selectionArgs 选择参数
     * @param sortOrder 排序顺序
     * @return null，因为此提供程序不支持查询操作
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * 更新指定内容
     * @param uri 内容URI
     * @param values 新的内容值
     * @param selection 选择条件
     * @param selectionArgs 选择参数
     * @return 0，因为此提供程序不支持更新操作
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
