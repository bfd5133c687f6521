/*
 * Public static settings read by the rest of the agent: log and cache switches, endpoint URLs and
 * query strings, size limits, timeouts and intervals. Every field is mutable and has no access
 * control. A change affects only reads made after it, and already-built objects or tasks keep
 * whatever values they copied.
 */
package com.bralerix.datacollect.agent.util;

import java.util.HashSet;
import java.util.Set;

public class Config {
    /**
     * Read by the AgentUtils log helpers and set through DataCollector.setDebugMode.
     */
    public static boolean logEnabled = false;
    public static boolean cacheEnabled = false;
    public static long sessionTimeout = 30000L;
    public static int batchSize = 1000;
    /**
     * encodeData appends this to every record; in mode 1 it is encrypted together with the record.
     */
    public static String recordSeparator = "\n";
    public static String noneLabel = "none";
    public static int localPort = 9090;
    public static int connectTimeout = 2000;
    public static String dataUrl = "http://dc.collector.example/api.php";
    public static String strategyUrl = "http://api.collector.example/api/getStatisticStrategy";
    public static String abTestUrl = "http://abtest.collector.example/ab.php";
    public static String debugUrl = "http://192.168.100.13/hb.php";
    public static String adTypeParam = "type=ad";
    public static String operateTypeParam = "type=operate";
    public static String metaTypeParam = "type=meta";
    public static String errorTypeParam = "type=error";
    public static String wordTypeParam = "type=word";
    public static String appKeyName = "app_key";
    public static String deviceIdName = "duid";
    public static int maxRetryCount = 10;
    public static int maxRecords = 100;
    public static int maxPayloadSize = 40960;
    /**
     * 240 minutes × 60 × 1000 gives 14,400,000 milliseconds, which is 4 hours.
     */
    public static long metaUploadInterval = 240L * 60L * 1000L;
    public static int maxTextLength = 400;
    public static String redisHost = "redis.service.example";
    public static int readTimeout = 10000;
    public static int retryDelay = 3000;
    public static String apiHost = "api.service.example";
    public static String proxyAddress = "";
    public static String eventListPath = "/api/getEventList";
    /**
     * 50 × 1024 = 51,200 bytes.
     */
    public static int maxFileSize = 50 * 1024;
    /**
     * 48 hours × 60 × 60 × 1000 gives 172,800,000 milliseconds.
     */
    public static long dataExpireTime = 48L * 60 * 60 * 1000;
    /**
     * Key size passed to the Blowfish cipher in AgentUtils.initCipher.
     */
    public static int cipherKeySize = 128;
    /**
     * Returned by both DataCollector.getVersion and AgentUtils.getSdkVersion.
     */
    public static String sdkVersion = "3.3.4.2";
    /**
     * One day in milliseconds, 86,400,000, which still fits in an int.
     */
    public static int dailyUploadInterval = 24 * 60 * 60 * 1000;
    public static int dailyResetInterval = 24 * 60 * 60 * 1000;
    public static Set<String> eventWhitelist = new HashSet<>();
    public static int pendingCount = 0;
}
