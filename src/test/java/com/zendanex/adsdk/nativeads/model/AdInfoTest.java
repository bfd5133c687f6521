package com.zendanex.adsdk.nativeads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The module needs no app start: a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdInfoTest {

    @Test
    public void recordWithCreativesParsesAndOneWithoutGivesNull() throws Exception {
        JSONObject record = new JSONObject("{\"id\":\"42\",\"title\":\"Pop\",\"ad_url\":\"http://ad.example/c\","
                + "\"can_preload\":1,\"preload_interval\":30,\"pkgname\":\"a.b\",\"app\":{\"v\":2},"
                + "\"creatives\":{\"banner\":\"http://img.example/b.png\"}}");
        AdInfo info = AdInfo.fromJson(record);
        assertEquals("42", info.getId());
        assertEquals("Pop", info.getTitle());
        assertEquals("http://ad.example/c", info.getAdUrl());
        assertEquals(1, info.getCanPreload());
        assertEquals(30, info.getPreloadInterval());
        assertEquals("a.b", info.getPkgname());
        assertEquals("2", info.getAppExtras().get("v"));
        assertEquals("http://img.example/b.png", info.getCreatives().get("banner"));

        // A broken "app" part is skipped; the record still parses.
        record.put("app", "x");
        assertNull(AdInfo.fromJson(record).getAppExtras());

        record.remove("creatives");
        assertNull(AdInfo.fromJson(record));
    }
}
