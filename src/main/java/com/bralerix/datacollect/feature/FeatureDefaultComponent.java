package com.bralerix.datacollect.feature;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bralerix.datacollect.agent.util.AgentUtils;

/**
 * One default feature parsed from properties: the device it targets, the events it tags and an
 * optional value.
 */
public class FeatureDefaultComponent {
    String featureId = null;
    Set<String> refNations = null;
    Set<String> refLangs = null;
    Set<String> refOsVersions = null;
    Set<String> refVendors = null;
    boolean newUserOnly = false;

    String nation = null;
    String lang = null;
    String osVersion = null;
    String vendor = null;

    String deviceHash = null;
    String appVersion = null;
    String firstInstallVersion = null;
    long divisor = -1;
    long mod = -1;
    long expiration = -1;

    Set<String> eventList = null;
    boolean wordTrace = false;

    String value = null;

    public FeatureDefaultComponent(String featureId) {
        this.featureId = featureId;

        refNations = new HashSet<>();
        refLangs = new HashSet<>();
        refOsVersions = new HashSet<>();
        refVendors = new HashSet<>();
        eventList = new HashSet<>();
    }

    public String getFeatureId() {
        return this.featureId;
    }

    public String getValue() {
        return value;
    }

    public Set<String> getEventList() {
        return eventList;
    }

    /**
     * List-valued properties are split on ":", e.g. "us:gb" adds both; repeated keys accumulate
     * into the same set.
     */
    public void applyProperty(String name, Object value) {
        switch (name) {
            case "nation":
                String[] nationStrs = value.toString().split(":");
                Collections.addAll(refNations, nationStrs);
                break;
            case "lang":
                String[] langStrs = value.toString().split(":");
                Collections.addAll(refLangs, langStrs);
                break;
            case "osversion":
                String[] osvStrs = value.toString().split(":");
                Collections.addAll(refOsVersions, osvStrs);
                break;
            case "vendor":
                String[] vendorStrs = value.toString().split(":");
                Collections.addAll(refVendors, vendorStrs);
                break;
            // An unparsable number falls back to -1, the same as an absent property.
            case "divisor":
                try {
                    divisor = Long.parseLong(value.toString());
                }
                catch (NumberFormatException e) {
                    divisor = -1;
                }
                break;
            case "mod":
                try {
                    mod = Long.parseLong(value.toString());
                }
                catch (NumberFormatException e) {
                    mod = -1;
                }
                break;
            case "expiration":
                try {
                    expiration = Long.parseLong(value.toString());
                }
                catch (NumberFormatException e) {
                    expiration = -1;
                }
                break;
            case "value":
                this.value = value.toString();
                break;
            case "eventlist":
                String[] eventStrs = value.toString().split(":");
                Collections.addAll(eventList, eventStrs);
                break;
            case "wordtrace":
                // Only the exact string "1" turns the flag on.
                this.wordTrace = value.toString().equals("1");
                break;
            case "newuser":
                this.newUserOnly = value.toString().equals("1");
                break;
        }
    }

    /**
     * A null device OS version always fails; with no rules any version passes, otherwise one
     * matching rule suffices.
     */
    private boolean isOsVersionLegal() {
        if (osVersion == null) return false;
        if (this.refOsVersions.size() == 0) return true;

        // gte/lte are tested before gt/lt because "gte" also starts with "gt". Comparison is
        // lexicographic, so "10" sorts before "9".
        for (String refStr : this.refOsVersions) {
            if (refStr.startsWith("gte")) {
                if (osVersion.compareTo(refStr.substring(3)) >= 0) {
                    return true;
                }
            } else if (refStr.startsWith("lte")) {
                if (osVersion.compareTo(refStr.substring(3)) <= 0) {
                    return true;
                }
            } else if (refStr.startsWith("gt")) {
                if (osVersion.compareTo(refStr.substring(2)) > 0) {
                    return true;
                }
            } else if (refStr.startsWith("lt")) {
                if (osVersion.compareTo(refStr.substring(2)) < 0) {
                    return true;
                }
            } else if (refStr.startsWith("eq")) {
                if (osVersion.compareTo(refStr.substring(2)) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isUserLegal() {
        // With newuser=1 the feature applies only while the app version is the first-installed one;
        // appVersion is lowercased but firstInstallVersion is not.
        return !newUserOnly || (appVersion != null && firstInstallVersion != null && appVersion.equals(firstInstallVersion));
    }

    private boolean isLangLegal() {
        return refLangs.size() == 0 || refLangs.contains(lang);
    }

    private boolean isVendorLegal() {
        // Unlike lang and nation, a null vendor fails even when no vendor list is given.
        return vendor != null && (refVendors.size() == 0 || refVendors.contains(vendor));
    }

    private boolean isNationLegal() {
        return refNations.size() == 0 || refNations.contains(nation);
    }

    /**
     * A missing or unparsable expiration (-1) makes the feature permanently expired, so expiration
     * is effectively required.
     */
    public boolean isNotExpired() {
        return (expiration >= 0 && System.currentTimeMillis() <= expiration);
    }

    public void setTargeting(String deviceHash, String nation, String lang,
                             String osVersion, String vendor, String appVersion, String firstInstallVersion) {
        this.deviceHash = deviceHash;
        this.nation = (nation == null ? null : nation.toLowerCase());
        this.lang = (lang == null ? null : lang.toLowerCase());
        this.osVersion = (osVersion == null ? null : osVersion.toLowerCase());
        this.vendor = (vendor == null ? null : vendor.toLowerCase());
        this.appVersion = (appVersion == null ? null : appVersion.toLowerCase());
        this.firstInstallVersion = firstInstallVersion;
    }

    public boolean isLegal() {
        AgentUtils.logInfo("ifExpirationLegal:", "" + isNotExpired() + "  ifLangLegal:" + isLangLegal() + "  ifNationLegal:" + isNationLegal() + "  ifVendorLegal:" + isVendorLegal()+ "  ifOsVersionLegal:" + isOsVersionLegal()+ "  ifModLegal:" + isModLegal()+ " ifUserMatchReq:" + (isUserLegal()));
        // All checks must pass; the preceding log call evaluates each one separately for
        // diagnostics.
        return isNotExpired() && isLangLegal() && isNationLegal() && isVendorLegal() && isOsVersionLegal() && isModLegal() && isUserLegal();
    }

    /**
     * Only whole-value placeholders are replaced; other text is kept as written. A placeholder can
     * resolve to null.
     */
    public void resolveValue() {
        if (value == null) {
            return;
        }

        switch (value) {
            case "${nation}":
                value = nation;
                break;
            case "${lang}":
                value = lang;
                break;
            case "${osversion}":
                value = osVersion;
                break;
            case "${vendor}":
                value = vendor;
                break;
        }
    }

    @Override
    public String toString() {
        return "FeatureDefaultComponent{" +
                "feature_id='" + featureId + '\'' +
                ", refNations=" + refNations +
                ", refLangs=" + refLangs +
                ", refOsVersions=" + refOsVersions +
                ", refVendors=" + refVendors +
                ", nation='" + nation + '\'' +
                ", lang='" + lang + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", vendor='" + vendor + '\'' +
                ", divisor=" + divisor +
                ", mod=" + mod +
                ", expiration=" + expiration +
                ", events=" + eventList +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Returns -1 for unparsable input, which isModLegal treats as not matching.
     */
    private long parseHex(String hex) {
        long ret = -1;
        try {
            ret = Long.valueOf(hex, 16);
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    // Buckets the device by characters 8..16 of its hash, read as hex
    private boolean isModLegal() {
        // Setting either divisor or mod enables bucketing; with only divisor set, mod stays -1 and
        // no device matches.
        if (mod != -1 || divisor != -1) {
            if (divisor == 0) {
                return false;
            }
            else {
                if (deviceHash == null || deviceHash.length() < 16) {
                    return false;
                }
                // Eight hex digits fit in a long, e.g. "0000000a" gives 10; with divisor 4 and mod
                // 2 that device matches.
                long bucket = parseHex(deviceHash.substring(8, 16));
                return  bucket >= 0 && (bucket % divisor == mod);
            }
        }
        return true;
    }
}
