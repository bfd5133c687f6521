package com.bralerix.datacollect.agent.util;

import com.bralerix.datacollect.payload.DataAgent;
import com.bralerix.datacollect.util.Md5Util;

public class ExceptionUtils {
    /**
     * Groups reports of the same exception: md5 of its stack trace.
     */
    public static String getErrorId(Throwable throwable) {
        return Md5Util.md5(DataAgent.getStackTrace(throwable));
    }
}
