/*
 * Opens external screens from a notice or link: a store details page for a package, a web page
 * through the input-method app's own page viewer, or the default browser. Each opener builds an
 * intent with FLAG_ACTIVITY_NEW_TASK so it can be started from a non-activity context. On failure
 * it retries with a wider intent. When nothing can handle that, it either ends with a short toast
 * or, for web pages, falls through to openBrowser.
 */
package com.elrotix.app.processmsg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kika.thememodule.ImeStateManager;

public class OpenUtils {

    /**
     * Empty or null arguments get defaults first. The referrer value is itself URL-encoded (%3D
     * for '=', %26 for '&'), so utm_source, utm_medium and utm_term stay inside the one referrer
     * parameter. For example, pkg p, referrer r and term t give
     * details?id=p&referrer=utm_source%3Dr%26utm_medium%3Dcpc%26utm_term%3Dt, with the pieces
     * themselves appended unencoded.
     */
    public static Uri buildMarketUri(String pkg, String referrer, String term){

        if (TextUtils.isEmpty(pkg))
            pkg = "com.emoji.ikeyboard";
        if(TextUtils.isEmpty(referrer)){
            referrer = "elrotix";
        }
        if(TextUtils.isEmpty(term)){
            term = "elrotix";
        }
        StringBuffer sb = new StringBuffer("https://play.google.com/store/apps/details?id=");
        sb.append(pkg);
        sb.append("&");
        sb.append("referrer=utm_source%3D").append(referrer).append("%26");
        sb.append("utm_medium%3Dcpc%26");
        sb.append("utm_term%3D").append(term);
        Log.i("OpenUtils", sb.toString());

        return Uri.parse(sb.toString());
    }

    public static void openMarket(Context context , String pkg, String referrer, String term) {
        Intent intent = new Intent();
        Uri uri = buildMarketUri(pkg,referrer,term);
        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // The first attempt pins the intent to the Play Store app. If no such activity exists,
            // startActivity throws and the catch retries with the package cleared, so any handler
            // for the https link can open it.
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // if market is not installed 
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // NEW_TASK combined with CLEAR_TASK starts the fallback in a freshly cleared task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setPackage(null);
                context.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(context, "No Market", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                intent.setData(Uri.parse(url));
                intent.setPackage(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(context, "No Browser", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openWebPage(Context context,String url){
        // A custom action handled by the input-method app whose package ImeStateManager reports;
        // the extras carry the source, page title and URL for that page.
        Intent intent = new Intent("com.bralerix.launch.webpage.from.external");
        intent.putExtra("key_source","theme");
        intent.putExtra("page_title","activity");
        intent.putExtra("page_url",url);
        intent.setPackage(ImeStateManager.getInstance().getState(context).getImePkgName());
        Log.e("OpenUtils",ImeStateManager.getInstance().getState(context).getImePkgName());
        try {
            // If that app cannot take the intent, the URL is handed to openBrowser instead.
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            openBrowser(context,url);
        }
    }

}
