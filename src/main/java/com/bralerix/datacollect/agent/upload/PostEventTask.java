package com.bralerix.datacollect.agent.upload;

import android.content.Context;

import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.service.AgentService;
import com.bralerix.datacollect.util.Compressor;

/**
 * Uploads the pending batch of one type, compressed, when that type's network is up.
 */
public class PostEventTask implements Runnable {
    private final Context context;
    private final String type;

    public PostEventTask(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void run() {
        if (!AgentService.isNetworkReady(context, type)) {
            AgentUtils.logInfo("PostEventTask", type + " waits for its network");
            return;
        }
        byte[] data = AgentService.takeBatch(type);
        if (data != null) {
            new PostDataTask(context, type, AgentService.getTypeParam(type), Compressor.compress(data)).run();
        }
    }
}
