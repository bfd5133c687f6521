/*
 * Holds the data switch and a config id, set from JSON and restored from the META_INFO
 * SharedPreferences. isEnabled also rolls the daily counters kept as statics on DataAgent. Those
 * counters are persisted through AgentUtils, so any caller of isEnabled or refreshDayCounters can
 * reset them.
 */
package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.payload.DataAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConfig {
	public boolean enabled = true;
	public int configId = 0;

	private static DataConfig INSTANCE = new DataConfig();

	public static DataConfig getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled(Context context) {
		refreshDayCounters(context);
		return this.enabled;
	}

	public static void refreshDayCounters(Context context) {
		// Once more than DataAgent.oneDayMillis has passed since dayDataStart, a new window starts
		// at the current time. The totals and overflow flags are zeroed both in DataAgent's
		// statics and in storage. For example, with a one-day length and a window that began 25
		// hours ago, everything resets and the next window ends 24 hours from now.
		if ( System.currentTimeMillis() - DataAgent.dayDataStart > DataAgent.oneDayMillis ) {
			DataAgent.dayDataStart = System.currentTimeMillis();
			AgentUtils.saveLong(context, DataAgent.dayDataStart, "DAY_DATA_START");

			DataAgent.dayDataTotal = 0;
			AgentUtils.saveInt(context, 0, "DAY_DATA_TOTAL");

			DataAgent.dayWordDataTotal = 0;
			AgentUtils.saveInt(context, 0, "DAY_WORD_DATA_TOTAL");

			DataAgent.dayEventDataTotal = 0;
			AgentUtils.saveInt(context, 0, "DAY_EVENT_DATA_TOTAL");

			DataAgent.dayEventOverFlow = false;
			AgentUtils.saveBoolean(context, DataAgent.dayEventOverFlow, "DAY_EVENT_OVER_FLOW");

			DataAgent.dayWordOverFlow = false;
			AgentUtils.saveBoolean(context, DataAgent.dayWordOverFlow, "DAY_WORD_OVER_FLOW");
		}
	}

	public void updateFromJson(Context context, JSONObject json) {
		SharedPreferences sp = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();

		try {
			enabled = json.getInt("switch") == 1;
			spe.putBoolean("data_switch", enabled);
			// If switch is present but conf_id is missing, the exception skips this line, yet the
			// new switch is still committed below.
			configId = json.getInt("conf_id");
			spe.putInt("data_config_id", configId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		spe.commit();
	}

	public void loadFromPreferences(Context context) {
		SharedPreferences sp = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);

		enabled = sp.getBoolean("data_switch", enabled);
		configId = sp.getInt("data_config_id", configId);

	}
}
