/*
 * Holds server-delivered SDK settings (URLs, display titles, toggles and a list of extra schemes)
 * and stores them through SharedPreferencesUtil under the key "app_cofig". The usual sequence is
 * load(), which also puts the result into MainApplication.g_sdkConfig, then updateCfg() with a
 * server JSON object, then save() to write the merged state back. updateCfg never saves by itself,
 * so a change is lost on restart unless save() follows it. The remaining getter and setter pairs
 * (install channel, click id, cached uuid, status markers) read and write single values under
 * their own preference keys, separate from the instance fields. equals, hashCode and toString all
 * cover every instance field, including the scheme array.
 */
package com.game.gamesdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class SdkConfig implements Serializable{
    private static final String TAG = "SdkConfig";

    /**
     * api_domain and package_no are never written by updateCfg; they change only through their
     * setters or a previously saved copy read by load().
     */
    public String api_domain;
    public String mall_url;
    public String kefu_url;
    public String gw_url;
    public String package_no;
    /**
     * Kept as a string flag: load() sets it to "0" when nothing is saved, and updateCfg replaces
     * it only with a non-empty value.
     */
    public String show_fastr_register;

    public String main_url;
    public String bak_url;
    public String gw_link_url;
    public String logo_url;
    public String title_kefu;
    public String title_mall;
    public String kefu_email;
    /**
     * Inverse of the server's show_more_games key; see updateCfg for how a missing key is treated.
     */
    public boolean hideMoreGames;

    public boolean showQuickLogin;


    /**
     * Either null, when the server sent nothing usable, or a non-empty array of trimmed, non-empty
     * entries; parseSchemes never produces a zero-length array.
     */
    public String[] p18ApkSchemes; // 从后台解析的平铺scheme数组

    /**
     * A subclass can override this to refuse equality with a plain SdkConfig; equals calls it on
     * the other object so the comparison stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SdkConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SdkConfig)) return false;
        final SdkConfig other = (SdkConfig) o;
        // Asking the other object, not this one, is what lets a subclass on either side veto the
        // match.
        if (!other.canEqual(this)) return false;
        if (this.isHideMoreGames() != other.isHideMoreGames()) return false;
        if (this.isShowQuickLogin() != other.isShowQuickLogin()) return false;

        // Each string field is compared null-safely: two nulls match, while a null against a
        // non-null does not.
        final Object this$api_domain = this.getApi_domain();
        final Object other$api_domain = other.getApi_domain();
        if (this$api_domain == null ? other$api_domain != null : !this$api_domain.equals(other$api_domain))
            return false;
        final Object this$mall_url = this.getMall_url();
        final Object other$mall_url = other.getMall_url();
        if (this$mall_url == null ? other$mall_url != null : !this$mall_url.equals(other$mall_url))
            return false;
        final Object this$kefu_url = this.getKefu_url();
        final Object other$kefu_url = other.getKefu_url();
        if (this$kefu_url == null ? other$kefu_url != null : !this$kefu_url.equals(other$kefu_url))
            return false;
        final Object this$gw_url = this.getGw_url();
        final Object other$gw_url = other.getGw_url();
        if (this$gw_url == null ? other$gw_url != null : !this$gw_url.equals(other$gw_url))
            return false;
        final Object this$package_no = this.getPackage_no();
        final Object other$package_no = other.getPackage_no();
        if (this$package_no == null ? other$package_no != null : !this$package_no.equals(other$package_no))
            return false;
        final Object this$show_fastr_register = this.getShow_fastr_register();
        final Object other$show_fastr_register = other.getShow_fastr_register();
        if (this$show_fastr_register == null ? other$show_fastr_register != null : !this$show_fastr_register.equals(other$show_fastr_register))
            return false;
        final Object this$main_url = this.getMain_url();
        final Object other$main_url = other.getMain_url();
        if (this$main_url == null ? other$main_url != null : !this$main_url.equals(other$main_url))
            return false;
        final Object this$bak_url = this.getBak_url();
        final Object other$bak_url = other.getBak_url();
        if (this$bak_url == null ? other$bak_url != null : !this$bak_url.equals(other$bak_url))
            return false;
        final Object this$gw_link_url = this.getGw_link_url();
        final Object other$gw_link_url = other.getGw_link_url();
        if (this$gw_link_url == null ? other$gw_link_url != null : !this$gw_link_url.equals(other$gw_link_url))
            return false;
        final Object this$logo_url = this.getLogo_url();
        final Object other$logo_url = other.getLogo_url();
        if (this$logo_url == null ? other$logo_url != null : !this$logo_url.equals(other$logo_url))
            return false;
        final Object this$title_kefu = this.getTitle_kefu();
        final Object other$title_kefu = other.getTitle_kefu();
        if (this$title_kefu == null ? other$title_kefu != null : !this$title_kefu.equals(other$title_kefu))
            return false;
        final Object this$title_mall = this.getTitle_mall();
        final Object other$title_mall = other.getTitle_mall();
        if (this$title_mall == null ? other$title_mall != null : !this$title_mall.equals(other$title_mall))
            return false;
        final Object this$kefu_email = this.getKefu_email();
        final Object other$kefu_email = other.getKefu_email();
        if (this$kefu_email == null ? other$kefu_email != null : !this$kefu_email.equals(other$kefu_email))
            return false;
        // compare p18ApkSchemes arrays
        if (!Arrays.deepEquals(this.getP18ApkSchemes(), other.getP18ApkSchemes())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same sixteen fields that equals compares, so two equal configs always hash
        // equally; booleans add 79 or 97, null strings add 43, and a null scheme array adds 0
        // through Arrays.deepHashCode.
        final int PRIME = 59;
        int result = 1;
        // Worked start: result begins at 1, so hideMoreGames false gives 1*59+97 = 156, and
        // showQuickLogin true then gives 156*59+79 = 9283.
        result = result * PRIME + (this.isHideMoreGames() ? 79 : 97);
        result = result * PRIME + (this.isShowQuickLogin() ? 79 : 97);
        final Object $api_domain = this.getApi_domain();
        result = result * PRIME + ($api_domain == null ? 43 : $api_domain.hashCode());
        final Object $mall_url = this.getMall_url();
        result = result * PRIME + ($mall_url == null ? 43 : $mall_url.hashCode());
        final Object $kefu_url = this.getKefu_url();
        result = result * PRIME + ($kefu_url == null ? 43 : $kefu_url.hashCode());
        final Object $gw_url = this.getGw_url();
        result = result * PRIME + ($gw_url == null ? 43 : $gw_url.hashCode());
        final Object $package_no = this.getPackage_no();
        result = result * PRIME + ($package_no == null ? 43 : $package_no.hashCode());
        final Object $show_fastr_register = this.getShow_fastr_register();
        result = result * PRIME + ($show_fastr_register == null ? 43 : $show_fastr_register.hashCode());
        final Object $main_url = this.getMain_url();
        result = result * PRIME + ($main_url == null ? 43 : $main_url.hashCode());
        final Object $bak_url = this.getBak_url();
        result = result * PRIME + ($bak_url == null ? 43 : $bak_url.hashCode());
        final Object $gw_link_url = this.getGw_link_url();
        result = result * PRIME + ($gw_link_url == null ? 43 : $gw_link_url.hashCode());
        final Object $logo_url = this.getLogo_url();
        result = result * PRIME + ($logo_url == null ? 43 : $logo_url.hashCode());
        final Object $title_kefu = this.getTitle_kefu();
        result = result * PRIME + ($title_kefu == null ? 43 : $title_kefu.hashCode());
        final Object $title_mall = this.getTitle_mall();
        result = result * PRIME + ($title_mall == null ? 43 : $title_mall.hashCode());
        final Object $kefu_email = this.getKefu_email();
        result = result * PRIME + ($kefu_email == null ? 43 : $kefu_email.hashCode());
        // Int arithmetic wraps silently over the sixteen steps; only consistency with equals
        // matters for the hash, not its size.
        result = result * PRIME + Arrays.deepHashCode(this.getP18ApkSchemes());
        return result;
    }

    public void setApi_domain(String api_domain) {
        this.api_domain = api_domain;
    }

    public void setBak_url(String bak_url) {
        this.bak_url = bak_url;
    }

    public void setGw_link_url(String gw_link_url) {
        this.gw_link_url = gw_link_url;
    }

    public void setGw_url(String gw_url) {
        this.gw_url = gw_url;
    }

    public void setHideMoreGames(boolean hideMoreGames) {
        this.hideMoreGames = hideMoreGames;
    }

    public void setKefu_email(String kefu_email) {
        this.kefu_email = kefu_email;
    }

    public void setKefu_url(String kefu_url) {
        this.kefu_url = kefu_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setMain_url(String main_url) {
        this.main_url = main_url;
    }

    public void setMall_url(String mall_url) {
        this.mall_url = mall_url;
    }

    public void setP18ApkSchemes(String[] p18ApkSchemes) {
        this.p18ApkSchemes = p18ApkSchemes;
    }

    public void setPackage_no(String package_no) {
        this.package_no = package_no;
    }

    public void setShowQuickLogin(boolean showQuickLogin) {
        this.showQuickLogin = showQuickLogin;
    }

    public void setShow_fastr_register(String show_fastr_register) {
        this.show_fastr_register = show_fastr_register;
    }

    public void setTitle_kefu(String title_kefu) {
        this.title_kefu = title_kefu;
    }

    public void setTitle_mall(String title_mall) {
        this.title_mall = title_mall;
    }

    /**
     * The scheme array is printed through deepToString, so the output shows its entries rather
     * than the array's identity.
     */
    public String toString() {
        return "SdkConfig(api_domain=" + this.getApi_domain() + ", mall_url=" + this.getMall_url() + ", kefu_url=" + this.getKefu_url() + ", gw_url=" + this.getGw_url() + ", package_no=" + this.getPackage_no() + ", show_fastr_register=" + this.getShow_fastr_register() + ", main_url=" + this.getMain_url() + ", bak_url=" + this.getBak_url() + ", gw_link_url=" + this.getGw_link_url() + ", logo_url=" + this.getLogo_url() + ", title_kefu=" + this.getTitle_kefu() + ", title_mall=" + this.getTitle_mall() + ", kefu_email=" + this.getKefu_email() + ", hideMoreGames=" + this.isHideMoreGames() + ", showQuickLogin=" + this.isShowQuickLogin() + ", p18ApkSchemes=" + Arrays.deepToString(this.getP18ApkSchemes()) + ")";
    }

    public String getApi_domain() {
        return api_domain;
    }

    public String getMall_url() {
        return mall_url;
    }

    public String getKefu_url() {
        return kefu_url;
    }

    public String getGw_url() {
        return gw_url;
    }

    public String getPackage_no() {
        return package_no;
    }

    public String getShow_fastr_register() {
        return show_fastr_register;
    }

    public String getMain_url() {
        return main_url;
    }

    public String getBak_url() {
        return bak_url;
    }

    public String getGw_link_url() {
        return gw_link_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTitle_kefu() {
        return title_kefu;
    }

    public String getTitle_mall() {
        return title_mall;
    }

    public String getKefu_email() {
        return kefu_email;
    }

    public boolean isHideMoreGames() {
        return hideMoreGames;
    }

    public boolean isShowQuickLogin() {
        return showQuickLogin;
    }

    /**
     * 额外的 p18 应用 scheme，由后台下发（可为多项，逗号分隔）
     */
    public String[] getP18ApkSchemes() {
        return p18ApkSchemes;
    }

    /**
     * Writes the whole instance under "app_cofig"; the key must match the one in load() exactly,
     * or the saved state is never found.
     */
    public void save(){
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),"app_cofig",this);
    }

    /**
     * Reads the saved instance and always leaves MainApplication.g_sdkConfig non-null, using
     * either the stored copy or a fresh default.
     */
    public static SdkConfig load(){
        SdkConfig sdkCfg = (SdkConfig)SharedPreferencesUtil.getObject(MainApplication.getAppContext(),"app_cofig");
        // With nothing stored, the global gets a new default with show_fastr_register "0", but the
        // method still returns null. Callers that need a usable config should therefore read
        // MainApplication.g_sdkConfig rather than the return value.
        if(sdkCfg == null){
            MainApplication.g_sdkConfig = new SdkConfig();
            MainApplication.g_sdkConfig.show_fastr_register = "0";
        } else {
            MainApplication.g_sdkConfig = sdkCfg;
        }

        return sdkCfg;
    }

    /**
     * Merges a server response into this instance in place. hideMoreGames becomes true only when
     * show_more_games is present and false: {"show_more_games":false} hides, while a missing key
     * or true shows. showQuickLogin is true only when is_auth is present and true. p18ApkSchemes
     * is replaced on every call, so a response without p18_apk_schemes resets it to null.
     */
    public void updateCfg(JSONObject config){
        try {
            // These eight URL and flag fields keep their previous value when the key is missing or
            // empty, so a partial response does not wipe them.
            String tmpMallUrl = config.getString("mall_url");
            if(!TextUtils.isEmpty(tmpMallUrl)){
                mall_url = tmpMallUrl;
            }
            String tmpKefuUrl = config.getString("kefu_url");
            if(!TextUtils.isEmpty(tmpKefuUrl)){
                kefu_url = tmpKefuUrl;
            }
            String tmpGwUrl = config.getString("gw_url");
            if(!TextUtils.isEmpty(tmpGwUrl)){
                gw_url = tmpGwUrl;
            }
            String tmpShowFastrRegister = config.getString("show_fastr_register");
            if(!TextUtils.isEmpty(tmpShowFastrRegister)){
                show_fastr_register = tmpShowFastrRegister;
            }
            String tmpMainUrl = config.getString("main_url");
            if(!TextUtils.isEmpty(tmpMainUrl)){
                main_url = tmpMainUrl;
            }
            String tmpBakUrl = config.getString("bak_url");
            if(!TextUtils.isEmpty(tmpBakUrl)){
                bak_url = tmpBakUrl;
            }
            String tmpGwLinkUrl = config.getString("gw_link_url");
            if(!TextUtils.isEmpty(tmpGwLinkUrl)){
                gw_link_url = tmpGwLinkUrl;
            }

            String logoUrl = config.getString("logo_url");
            if(!TextUtils.isEmpty(logoUrl)){
                logo_url = logoUrl;
            }

            // Unlike the URLs, the three texts title_kefu, title_mall and kefu_email are reset to
            // "" when absent or empty, so a value from an earlier response does not linger.
            String title_kefu = config.getString("title_kefu");
            if(!TextUtils.isEmpty(title_kefu)){
                this.title_kefu = title_kefu;
            } else {
                this.title_kefu = "";
            }

            String title_mall = config.getString("title_mall");
            if(!TextUtils.isEmpty(title_mall)){
                this.title_mall = title_mall;
            } else {
                this.title_mall = "";
            }

            String kefu_email = config.getString("kefu_email");
            if(!TextUtils.isEmpty(kefu_email)){
                this.kefu_email = kefu_email;
            } else {
                this.kefu_email = "";
            }

            // cdn and attach are handed to MainApplication setters instead of being stored on this
            // object, so they take no part in save(), equals or toString.
            String cdn = config.getString("cdn");
            if(!TextUtils.isEmpty(cdn)){
                MainApplication.setCfg_cdn(cdn);
            }

            String attach = config.getString("attach");
            if(!TextUtils.isEmpty(attach)){
                MainApplication.setCfg_attach(attach);
            }

            // 更多游戏开关：后台 show_more_games 表示显示与否，这里反向
            hideMoreGames = config.containsKey("show_more_games") && !config.getBoolean("show_more_games");

            //游戏内快捷登录
            showQuickLogin = config.containsKey("is_auth") && config.getBoolean("is_auth");

            // 解析 p18 apk scheme 列表（由后台下发，多个用逗号分隔）
            p18ApkSchemes = parseSchemes(config.getString("p18_apk_schemes"));
        } catch (Exception e) {
            // Any exception stops the rest of the merge. Fields assigned before it keep their new
            // values, later ones keep their old values, and the error is only logged.
            SKLog.e(TAG,"updateCfg error:" + e.getMessage());
        }
    }

    /**
     * Splits a comma-separated list, trimming each entry and dropping blanks. Example: " a , ,b, "
     * trims to "a , ,b,", split gives "a ", " " and "b" (String.split drops the trailing empty
     * piece), and the result is ["a","b"]. Null, blank or "," input returns null.
     */
    private static String[] parseSchemes(String raw) {
        if (raw == null) return null;
        String trimmed = raw.trim();
        if (trimmed.isEmpty()) return null;
        String[] parts = trimmed.split(",");
        ArrayList<String> list = new ArrayList<>();
        for (String part : parts) {
            String s = part.trim();
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        // Returning null here keeps the rule that the field is either null or holds at least one
        // entry.
        if (list.isEmpty()) return null;
        return list.toArray(new String[0]);
    }

    /**
     * Stored under its own key "openInstall_channel", outside the "app_cofig" object, so it
     * persists immediately without save().
     */
    public void setOpenInstallChannel(String channel){
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),"openInstall_channel",channel);
    }

    public String getOpenInstallChannel(){
        return (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(),"openInstall_channel");
    }

    public void setClickId(String clickId){
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),"openInstall_clickId",clickId);
    }

    /**
     * A missing or empty stored value becomes "0", so this getter always returns a non-empty
     * string.
     */
    public String getClickId(){
        String clickId = (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "openInstall_clickId");

        if(TextUtils.isEmpty(clickId)){
            clickId = "0";
        }
        return clickId;
    }


    public void setUUID(String uuid){
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),"cache_uuid",uuid);
    }

    public String getUUID(){
        return (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_uuid");
    }

    /**
     * Always stores the fixed value "200"; a caller detects the marker by comparing getInsStatus()
     * with that string.
     */
    public void setInsStatus(){
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),"cache_ins","200");
    }

    public String getInsStatus(){
        return (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_ins");
    }

    /**
     * Both fetch markers store the fixed string "success"; their getters return whatever is stored
     * under the same key.
     */
    public void setFetchConfigStatus(){
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),"cache_fetch_app_config","success");
    }

    public String getFetchConfigStatus(){
        return (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_fetch_app_config");
    }

    public void setFetchOpenInstallStatus(){
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),"cache_fetch_open_install","success");
    }

    public String getFetchOpenInstallStatus(){
        return (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_fetch_open_install");
    }

}
