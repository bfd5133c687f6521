/*
 * Holds one ad's fields, filled from a JSON object by fromJson, with getters and setters and a
 * toString for logging. fromJson reads every field with org.json opt methods, so absent string
 * keys become "" and absent number keys become 0. The nested "app" and "creatives" objects are
 * flattened into String maps. Any exception during parsing makes fromJson return null instead of a
 * partly filled object.
 */
package com.zendanex.adsdk.nativeads.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdInfo {
    private String adClickType;// 点击类型
    private String adUrl;// 原始地址;
    private Map<String, String> creatives;// 创意地址信息
    private String description;// 广告描述
    private String icon;// 广告icon
    private String id;// 广告id
    private String impressionUrl;// 展示监测
    private String marketUrl;// 点击链接
    private String pkgname;// 广告包名
    /**
     * Kept as the raw string from the "rate" key. No number parsing is done.
     */
    private String rate;
    private String size;// 大小
    private String title;// 广告标题
    private int canPreload;// 是否可以预加载
    /**
     * Read with optInt, so a missing or non-numeric value becomes 0.
     */
    private int preloadInterval;
    private String category;// 广告类型
    private String ua;// UA值
    private String callToAction;//CTA按钮
    private String installNum;// app install 数目
    /**
     * Filled from the "qkwprefix" key and stored as given.
     */
    private String qkwPrefix;
    /**
     * Filled from the "qkwresult" key and stored as given.
     */
    private String qkwResult;
    private Map<String, String> appExtras;// app 字段的键值对
    /**
     * Unlike the other strings, this one stays null when the JSON "ext" value is missing or empty,
     * because fromJson only sets it for a non-empty value.
     */
    private String ext;
    /**
     * get callto action text
     *
     * @return callto action text
     */
    public String getCallToAction() {
        return callToAction;
    }

    /**
     * set callto action text
     *
     * @param callToAction call to action text
     */
    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * get ua
     *
     * @return ua string
     */
    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAdClickType() {
        return adClickType;
    }

    public void setAdClickType(String adClickType) {
        this.adClickType = adClickType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this object. Null
     * only when the object was built without fromJson, since fromJson returns null without this
     * map.
     */
    public Map<String, String> getCreatives() {
        return creatives;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getPreloadInterval() {
        return preloadInterval;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getRate() {
        return rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setInstallNum(String installNum) {
        this.installNum = installNum;
    }

    /**
     * get can preload
     *
     * @return can preload
     */
    public int getCanPreload() {
        return canPreload;
    }

    public void setQkwPrefix(String qkwPrefix) {
        this.qkwPrefix = qkwPrefix;
    }

    /**
     * get app install numbers
     *
     * @return app install numbers
     */
    public String getInstallNum() {
        return installNum;
    }

    public void setQkwResult(String qkwResult) {
        this.qkwResult = qkwResult;
    }

    /**
     * get qkwPrefix
     *
     * @return qkwprefix
     */
    public String getQkwPrefix() {
        return qkwPrefix;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * get qkwResult
     *
     * @return qkwResult
     */
    public String getQkwResult() {
        return qkwResult;
    }

    /**
     * get ext
     *
     * @return ext
     */
    public String getExt() {
        return ext;
    }

    /**
     * Null when the JSON had no "app" key or when reading it threw. Otherwise it is the stored map
     * itself, not a copy.
     */
    public Map<String, String> getAppExtras() {
        return appExtras;
    }

    public void setCreatives(Map<String, String> creatives) {
        this.creatives = creatives;
    }

    public void setAppExtras(Map<String, String> appExtras) {
        this.appExtras = appExtras;
    }

    public void setPreloadInterval(int preloadInterval) {
        this.preloadInterval = preloadInterval;
    }

    public void setCanPreload(int canPreload) {
        this.canPreload = canPreload;
    }

    /**
     * Returns null both for a null argument and for any JSON without a "creatives" object. Both
     * cases throw inside the outer try and are caught there.
     */
    public static AdInfo fromJson(JSONObject jsonObject) {
        AdInfo info = new AdInfo();
        // k and v are reused by both the "app" loop and the "creatives" loop.
        String k = "";
        String v = "";
        try {
            info.setAdClickType(jsonObject.optString("ad_click_type"));
            info.setAdUrl(jsonObject.optString("ad_url"));
            // org.json's optInt turns a numeric string into a number, so "5" gives 5, while "abc"
            // or a missing key gives 0.
            info.setCanPreload(jsonObject.optInt("can_preload"));
            info.setCategory(jsonObject.optString("category"));
            info.setDescription(jsonObject.optString("description"));
            info.setIcon(jsonObject.optString("icon"));
            info.setId(jsonObject.optString("id"));
            info.setImpressionUrl(jsonObject.optString("impression_url"));
            info.setMarketUrl(jsonObject.optString("market_url"));
            info.setPkgname(jsonObject.optString("pkgname"));
            info.setPreloadInterval(jsonObject.optInt("preload_interval"));
            info.setRate(jsonObject.optString("rate"));
            info.setSize(jsonObject.optString("size"));
            info.setTitle(jsonObject.optString("title"));
            info.setUa(jsonObject.optString("ua"));
            info.setCallToAction(jsonObject.optString("call_to_action"));
            info.setInstallNum(jsonObject.optString("appinstall_num"));
            info.setQkwPrefix(jsonObject.optString("qkwprefix"));
            info.setQkwResult(jsonObject.optString("qkwresult"));
            // For example, "ext": "" or no "ext" key leaves ext null, while "ext": "x" sets it to
            // "x".
            if (!TextUtils.isEmpty(jsonObject.optString("ext"))) {
                info.setExt(jsonObject.optString("ext"));
            }

            // If "app" exists but is not an object, optJSONObject returns null and keys() throws.
            // The inner catch then leaves appExtras null and parsing continues.
            if (jsonObject.has("app")) {
                try {
                    JSONObject jsonAppExtra = jsonObject.optJSONObject("app");
                    Iterator<String> appKeys = jsonAppExtra.keys();
                    Map<String, String> appExtraMap = new HashMap<String, String>();
                    while (appKeys.hasNext()) {
                        k = appKeys.next();
                        // optString turns non-string values into text, so a number 3 becomes "3"
                        // and a nested object becomes its JSON text.
                        v = jsonAppExtra.optString(k);
                        appExtraMap.put(k, v);
                    }
                    if (appExtraMap != null) {
                        info.setAppExtras(appExtraMap);
                    }

                } catch (Exception e) {
                }
            }

            // There is no inner try here. A missing or non-object "creatives" value makes keys()
            // throw, and the outer catch turns the whole result into null.
            JSONObject jsonCreativesObj = jsonObject.optJSONObject("creatives");
            Iterator<String> keys = jsonCreativesObj.keys();
            Map<String, String> map = new HashMap<String, String>();
            while (keys.hasNext()) {
                k = keys.next();
                v = jsonCreativesObj.optString(k);
                map.put(k, v);
            }
            info.setCreatives(map);

        } catch (Exception e) {
            // The partly filled object is thrown away, so callers get either a fully parsed AdInfo
            // or null.
            info = null;
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" ad_click_type:");
        stringBuilder.append(adClickType);
        stringBuilder.append(" ua:");
        stringBuilder.append(ua);
        stringBuilder.append(" ad_url:");
        stringBuilder.append(adUrl);
        stringBuilder.append(" can_preload:");
        stringBuilder.append(canPreload);
        stringBuilder.append(" category:");
        stringBuilder.append(category);
        stringBuilder.append(" call_to_action:");
        stringBuilder.append(callToAction);

        stringBuilder.append(" description:");
        stringBuilder.append(description);
        stringBuilder.append(" icon:");
        stringBuilder.append(icon);
        stringBuilder.append(" id:");
        stringBuilder.append(id);
        stringBuilder.append(" impression_url:");
        stringBuilder.append(impressionUrl);

        stringBuilder.append(" market_url:");
        stringBuilder.append(marketUrl);
        stringBuilder.append(" pkgname:");
        stringBuilder.append(pkgname);
        stringBuilder.append(" preload_interval:");
        stringBuilder.append(preloadInterval);
        stringBuilder.append(" rate:");
        stringBuilder.append(rate);

        stringBuilder.append(" size:");
        stringBuilder.append(size);
        stringBuilder.append(" title:");
        stringBuilder.append(title);
        stringBuilder.append(" install nums:");
        stringBuilder.append(installNum);
        stringBuilder.append(" qkwprefix:");
        stringBuilder.append(qkwPrefix);

        stringBuilder.append(" qkwresult:");
        stringBuilder.append(qkwResult);
        stringBuilder.append(" ext:");
        stringBuilder.append(ext);
        stringBuilder.append(" creatives:");
        if (this.creatives != null) {
            for (Map.Entry<String, String> entry : this.creatives.entrySet()) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
            }
        }
        return stringBuilder.toString();
    }
}
