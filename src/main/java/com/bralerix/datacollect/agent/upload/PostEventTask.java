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
    private final String name;

    public PostEventTask(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        if (!AgentService.isNetworkReady(context, name)) {
            AgentUtils.logInfo("PostEventTask", name + " waits for its network");
            return;
        }
        byte[] data = AgentService.takeBatch(name);
        if (data != null) {
            new PostDataTask(context, name, AgentService.getTypeParam(name), Compressor.compress(data)).run();
        }
    }
}
