/*
 * Builds one payment tab from a server JSON object: id, name, abbr, icon, an is_default flag and a
 * PayTypeInfo for each element of the object's "list" array. All parsing happens in the
 * constructor. A parse error is logged rather than thrown, leaving the object partly filled.
 * equals and hashCode use the same six fields, and the pay types are compared through List.equals,
 * element by element in order.
 */
package com.game.gamesdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.utils.SKLog;

import java.util.ArrayList;
import java.util.List;

public class TabTypeInfo {
    /**
     * Log lines from this class are written under the tag "PayTypeInfo".
     */
    public static final String TAG = "PayTypeInfo";

    public int id;
    public String name;
    public String abbr;
    public String icon;
    public int is_default;
    public List<PayTypeInfo> payTypeInfos;

    /**
     * A subclass can override this to refuse equality with a plain TabTypeInfo; equals calls it on
     * the other object to stay symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TabTypeInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TabTypeInfo)) return false;
        final TabTypeInfo other = (TabTypeInfo) o;
        if (!other.canEqual(this)) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getIs_default() != other.getIs_default()) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$abbr = this.getAbbr();
        final Object other$abbr = other.getAbbr();
        if (this$abbr == null ? other$abbr != null : !this$abbr.equals(other$abbr)) return false;
        final Object this$icon = this.getIcon();
        final Object other$icon = other.getIcon();
        if (this$icon == null ? other$icon != null : !this$icon.equals(other$icon)) return false;
        final Object this$payTypeInfos = this.getPayTypeInfos();
        final Object other$payTypeInfos = other.getPayTypeInfos();
        if (this$payTypeInfos == null ? other$payTypeInfos != null : !this$payTypeInfos.equals(other$payTypeInfos))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The ints are added directly: id 3 and is_default 1 give 1*59+3 = 62, then 62*59+1 =
        // 3659.
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getIs_default();
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $abbr = this.getAbbr();
        result = result * PRIME + ($abbr == null ? 43 : $abbr.hashCode());
        final Object $icon = this.getIcon();
        result = result * PRIME + ($icon == null ? 43 : $icon.hashCode());
        final Object $payTypeInfos = this.getPayTypeInfos();
        result = result * PRIME + ($payTypeInfos == null ? 43 : $payTypeInfos.hashCode());
        return result;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayTypeInfos(List<PayTypeInfo> payTypeInfos) {
        this.payTypeInfos = payTypeInfos;
    }

    public String toString() {
        return "TabTypeInfo(id=" + this.getId() + ", name=" + this.getName() + ", abbr=" + this.getAbbr() + ", icon=" + this.getIcon() + ", is_default=" + this.getIs_default() + ", payTypeInfos=" + this.getPayTypeInfos() + ")";
    }


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_default() {
        return is_default;
    }

    public List<PayTypeInfo> getPayTypeInfos() {
        return payTypeInfos;
    }

    public TabTypeInfo(JSONObject object){
        try {
            this.id = object.getIntValue("id");
            this.name = object.getString("name");
            this.abbr = object.getString("abbr");
            this.icon = object.getString("icon");
            // A missing key turns into the string "null" here, not an empty one, and fastjson's
            // getIntValue then returns 0 for it. An empty-string value takes the else branch, so
            // both cases end at 0.
            if(!TextUtils.isEmpty(String.valueOf(object.get("is_default")))){
                this.is_default = object.getIntValue("is_default");
            } else {
                this.is_default = 0;
            }
            // The list is created before the loop. If "list" is absent, getJSONArray returns null
            // and size() throws; the catch below then leaves an empty list rather than null.
            JSONArray payTypes = object.getJSONArray("list");
            this.payTypeInfos = new ArrayList<>();
            // Pay types keep the order of the server array, and equals depends on that order.
            for(int i = 0;i < payTypes.size();i++){
                JSONObject payObj = payTypes.getJSONObject(i);
                PayTypeInfo payTypeInfo = new PayTypeInfo(payObj);
                this.payTypeInfos.add(payTypeInfo);
            }

        }catch (Exception e){
            // Fields assigned before the failure keep their values, as do any pay types already
            // added to the list.
            SKLog.e(TAG,"error: " + e.getMessage());
        }
    }
}
