/*
 * Singleton holding the event switch, upload interval, line count, daily size limit, network
 * setting, and three filters: included ids, excluded ids, and a per-id sampling number.
 * updateFromJson parses these from JSON and writes each one to the META_INFO SharedPreferences,
 * joining sets and pairs into comma-separated strings. loadFromPreferences splits those strings
 * back. When no sampling pairs are stored, it falls back to a properties file in the app assets.
 * isEnabled combines the switch with DataAgent's running daily event total.
 */
package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.payload.DataAgent;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventConfig {
    public boolean enabled = true;
    public int intervalMillis = 1000 * 3600 * 6;
    public int maxLines = 200;
    
    // daily limit on the collected event data size
    public int sizeThreshold = 50 * 1024 * 4;
    
    /**
     * Set only by loadSamplingProperties from the version_code entry of the asset file.
     */
    private String versionCode = null;
    
    /**
     * Loads the asset file into Properties. Every key except those starting with featuredef.,
     * including version_code itself, is parsed as an integer into the map. A missing version_code
     * or a non-integer value jumps to the catch. The map is then returned with whatever entries
     * were parsed before the failure, which depends on hash iteration order, so it may be empty or
     * partial.
     */
    private Map<String, Integer> loadSamplingProperties(Context context) {
    	Map<String, Integer> ret = new HashMap<String, Integer>();
    	
    	try {
	    	Properties props = new Properties();
	    	try ( InputStream in = context.getAssets().open("koala_event_sampling.properties") ) {
	    		props.load( in );
	    	}
	    	
	    	versionCode = props.get("version_code").toString();
	    	
	        for ( Map.Entry<Object, Object> entry : props.entrySet() ) {
	        	if ( entry.getKey().toString().startsWith("featuredef.") ) {
	        	} else {
	        		ret.put(entry.getKey().toString(), Integer.valueOf(entry.getValue().toString()));
	        		AgentUtils.logInfo("eventSampling.", "event: " + entry.getKey().toString() + " value: " + entry.getValue().toString());
	        	}
	        }
	        
	        AgentUtils.logInfo("eventSampling init succeed.", "version Code: " + versionCode);
    	} catch (Exception e) {
    		AgentUtils.logInfo("eventSampling init failed.", e.getMessage());
    	}
    	
    	return ret;
    }
    
    /**
     * Event uploads default to net 1, unlike the ad and error configs, which start at 0.
     */
    public JSONObject environment = new JSONObject();
    
    /**
     * oidIn and oidOut hold non-blank ids. oidSampling maps an id to the integer number given
     * after the colon.
     */
    public Set<String> oidIn = new HashSet<String>();
    public Set<String> oidOut = new HashSet<String>();
    public Map<String, Integer> oidSampling = new HashMap<String, Integer>();
    
    private static EventConfig INSTANCE = new EventConfig();

    private EventConfig() {
        try {
            environment.put("net", 1);
        } catch (JSONException e) {
        }
    }

    public static EventConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(Context context) {
        if ( enabled ) {
            // Allowed only while the switch is on and today's event total in DataAgent is below
            // sizeThreshold. The default threshold is 50 * 1024 * 4 = 204800.
            return DataAgent.dayEventDataTotal < sizeThreshold;
        } else {
            return false;
        }
    }

    public void updateFromJson(Context context, JSONObject json) {
        SharedPreferences sp = context.getSharedPreferences(
                "META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();

        try {
            // Required keys are read in order: switch, interval, lines, env, size_threshold. A
            // missing one stops parsing, leaving the earlier values applied and still committed at
            // the end.
            enabled = json.getInt("switch") == 1;
            spe.putBoolean("event_switch", enabled);

            // Switching off is saved before returning.
            if ( !enabled ) {
                spe.commit();
                return;
            }

            // Seconds become milliseconds in int arithmetic, so 3600 becomes 3600000. The product
            // only fits for intervals up to 2147483 seconds.
            intervalMillis = json.getInt("interval") * 1000;
            spe.putInt("event_interval", intervalMillis);

            maxLines = json.getInt("lines");
            spe.putInt("event_lines", maxLines);

            environment = json.getJSONObject("env");
            spe.putInt("event_env_net", environment.getInt("net"));
            
            sizeThreshold = json.getInt("size_threshold");
            spe.putInt("event_size_threshold", sizeThreshold);
            
            // A missing oid_in clears oidIn. Blank entries are skipped, and the others are kept
            // untrimmed.
            JSONArray arr = json.has("oid_in") ? json.getJSONArray("oid_in") : new JSONArray();
            oidIn = new HashSet<String>();
            
            int l = arr.length();
            for ( int i = 0; i < l; ++i ) {
            	if ( !arr.getString(i).trim().equals("") ) {
            		oidIn.add(arr.getString(i));
            	}
            }
            
            // Joins the set with commas, so {"a","b"} gives "a,b" in hash iteration order and an
            // empty set gives "". An id containing a comma comes back as two ids after a reload.
            String str = "";
            Iterator<String> iter = oidIn.iterator();
            boolean first = false;
            while ( iter.hasNext() ) {
            	String next = iter.next();
            	if ( !first ) {
            		first = true;
            	} else {
            		next = str + "," + next;
            	}
            	str = next;
            }
            spe.putString("event_oid_in", str);
            
            arr = json.has("oid_out") ? json.getJSONArray("oid_out") : new JSONArray();
            oidOut = new HashSet<String>();
            
            l = arr.length();
            for ( int i = 0; i < l; ++i ) {
            	if ( !arr.getString(i).trim().equals("") ) {
            		oidOut.add(arr.getString(i));
            	}
            }
            
            str = "";
            iter = oidOut.iterator();
            first = false;
            while ( iter.hasNext() ) {
            	String next = iter.next();
            	if ( !first ) {
            		first = true;
            	} else {
            		next = str + "," + next;
            	}
            	str = next;
            }
            spe.putString("event_oid_out", str);

            arr = json.has("oid_sampling") ? json.getJSONArray("oid_sampling") : new JSONArray();
            // A missing or empty oid_sampling leaves both the in-memory map and the stored string
            // as they were.
            if ( arr.length() > 0 ) {
                oidSampling = new HashMap<String, Integer>();

                str = "";
                l = arr.length();
                for ( int i = 0; i < l; ++i ) {
                	if ( !arr.getString(i).trim().equals("") ) {
                		// Only name:integer entries are kept. For example, "login:10" maps login
                		// to 10, while "x:abc" or "a:b:c" is skipped. Each kept entry is appended
                		// with a trailing comma.
                		String[] pair = arr.getString(i).split(":");
                		if ( pair.length == 2 ) {
                			try {
                				oidSampling.put(pair[0], Integer.parseInt(pair[1]));
                                AgentUtils.logInfo("ratio event", pair[0] + ":" + pair[1]);
                				str += arr.getString(i) + ",";
                			} catch (NumberFormatException ex) {}
                		}
                	}
                }
                // Drops the last comma. If no entry was valid, nothing is written, so the
                // previously stored string stays while oidSampling in memory is now empty.
                if ( str.endsWith(",") ) {
                	spe.putString("event_oid_sampling", str.substring(0, str.length() - 1));
                }
            }
        } catch (JSONException e) {
            // A failure anywhere above still falls through to the commit below with the puts made
            // so far.
            e.printStackTrace();
        } catch (Exception e) {
		}

        spe.commit();
    }

    public void loadFromPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "META_INFO", Context.MODE_PRIVATE);
        enabled = sp.getBoolean("event_switch", enabled);

        // When the stored switch is off, the other fields keep their current in-memory values.
        if ( enabled ) {
            intervalMillis = sp.getInt("event_interval", intervalMillis);
            maxLines = sp.getInt("event_lines", maxLines);

            try {
                try {
                    // Defaults to net 1 when nothing was stored, matching the constructor.
                    environment = new JSONObject().put("net",
                            sp.getInt("event_env_net", 1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            	sizeThreshold = sp.getInt("event_size_threshold", sizeThreshold);
            	
            	// An empty stored string splits into one empty item, which the check below drops,
            	// so the set ends up empty.
            	String[] arr = sp.getString("event_oid_in", "").trim().split(",");
                oidIn = new HashSet<String>();
                for ( String item : arr ) {
                	if ( !item.equals("") ) {
                		oidIn.add(item);
                	}
                }
                

            	arr = sp.getString("event_oid_out", "").trim().split(",");
                oidOut = new HashSet<String>();
                for ( String item : arr ) {
                	if ( !item.equals("") ) {
                		oidOut.add(item);
                	}
                }

                arr = sp.getString("event_oid_sampling", "").trim().split(",");
                oidSampling = new HashMap<String, Integer>();
                for ( String item : arr ) {
                	// Items without exactly one colon, including the empty item from a blank
                	// string, are skipped.
                	String[] pair = item.split(":");
                	if ( pair.length == 2 ) {
                		try {
                			oidSampling.put(pair[0], Integer.parseInt(pair[1]));
                		} catch (NumberFormatException ex) {}
                	}
                }
                // The asset file is consulted only when no stored pair parsed.
                if (oidSampling.isEmpty()){
                	//没获取到更新策略，加载本地properties配置
					oidSampling = loadSamplingProperties(context);
				}
            } catch (Exception e) {}
        }
    }

    /**
     * Returns 0 when environment is null, net when it can be read, and 1 when net is missing or
     * not an integer.
     */
    public int getNetType() {
        int type = 1;

        try {
            if ( environment == null ) {
                type = 0;
            } else {
                type = EventConfig.getInstance().environment.getInt("net");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            type = 1;
        }

        return type;
    }

}
