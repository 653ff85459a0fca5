/*
 * Payment-method entry built from a fastjson JSONObject, with public fields that also have getters
 * and setters. equals, hashCode and toString cover all eight data fields. equals uses the canEqual
 * pattern so that a subclass can refuse equality with this class while keeping the relation
 * symmetric. The enabled and is_default ints are stored exactly as read; nothing here interprets
 * them.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.utils.SKLog;

public class PayTypeInfo {
    public int id;
    public int enabled;
    public int is_default;
    public long rest_money;
    public String big_paytype;
    public String icon;
    public String name;
    public String desc;

    public static final String TAG = "PayTypeInfo";
    /**
     * Missing keys become 0 or null. On any exception, including a null argument, the error is
     * logged and the fields assigned before the failure keep their values.
     */
    public PayTypeInfo(JSONObject paytypeObject){
        try{
            this.id = paytypeObject.getIntValue("id");
            this.enabled = paytypeObject.getIntValue("enabled");
            this.is_default = paytypeObject.getIntValue("is_default");
            this.rest_money = paytypeObject.getLongValue("rest_money");
            this.big_paytype = paytypeObject.getString("big_paytype");
            this.icon = paytypeObject.getString("icon");
            this.name = paytypeObject.getString("name");
            this.desc = paytypeObject.getString("desc");
        }catch (Exception e){
            SKLog.e(TAG,"error: "+e.getMessage());
        }

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public long getRest_money() {
        return rest_money;
    }

    public void setRest_money(long rest_money) {
        this.rest_money = rest_money;
    }

    public String getBig_paytype() {
        return big_paytype;
    }

    public void setBig_paytype(String big_paytype) {
        this.big_paytype = big_paytype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A subclass that adds state overrides this to accept only its own type; equals calls it on
     * the other object so that a.equals(b) and b.equals(a) agree.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PayTypeInfo;
    }

    /**
     * Fields are public and have setters, so changing one after the object is used as a HashMap
     * key or placed in a HashSet changes its hash and leaves the entry unreachable.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PayTypeInfo)) return false;
        PayTypeInfo other = (PayTypeInfo) o;
        // Checks from the other object's side; this is what lets a subclass that overrides
        // canEqual reject plain instances.
        if (!other.canEqual(this)) return false;
        if (getId() != other.getId()) return false;
        if (getEnabled() != other.getEnabled()) return false;
        if (getIs_default() != other.getIs_default()) return false;
        if (getRest_money() != other.getRest_money()) return false;
        // Null-tolerant comparison: two nulls count as equal, and a null and a non-null value
        // never do.
        if (getBig_paytype() == null ? other.getBig_paytype() != null : !getBig_paytype().equals(other.getBig_paytype())) return false;
        if (getIcon() == null ? other.getIcon() != null : !getIcon().equals(other.getIcon())) return false;
        if (getName() == null ? other.getName() != null : !getName().equals(other.getName())) return false;
        if (getDesc() == null ? other.getDesc() != null : !getDesc().equals(other.getDesc())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example with id=1, enabled=1, is_default=0: 1*59+1=60, then 60*59+1=3541, then
        // 3541*59+0=208919, after which the remaining fields are folded in the same way.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + getId();
        result = result * PRIME + getEnabled();
        result = result * PRIME + getIs_default();
        long restMoney = getRest_money();
        // Shift binds tighter than XOR, so this is (restMoney>>>32)^restMoney, which mixes the
        // high and low halves. For 5 the result is 0^5=5; for 4294967296 (2^32) it is
        // 1^4294967296=4294967297, whose int cast is 1.
        result = result * PRIME + (int) (restMoney >>> 32 ^ restMoney);
        // A null string contributes the constant 43 instead of a hash code, which keeps the result
        // stable and avoids a NullPointerException.
        result = result * PRIME + (getBig_paytype() == null ? 43 : getBig_paytype().hashCode());
        result = result * PRIME + (getIcon() == null ? 43 : getIcon().hashCode());
        result = result * PRIME + (getName() == null ? 43 : getName().hashCode());
        result = result * PRIME + (getDesc() == null ? 43 : getDesc().hashCode());
        return result;
    }

    /**
     * Lists rest_money after name rather than in field order; anything that parses this output
     * depends on that order.
     */
    @Override
    public String toString() {
        return "PayTypeInfo(id=" + getId() + ", enabled=" + getEnabled() + ", is_default=" + getIs_default()
                + ", big_paytype=" + getBig_paytype() + ", icon=" + getIcon() + ", name=" + getName()
                + ", rest_money=" + getRest_money() + ", desc=" + getDesc() + ")";
    }

}
