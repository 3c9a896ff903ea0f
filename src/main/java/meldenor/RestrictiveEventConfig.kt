/*
 * Loads per-event parameter rules from the Facebook SDK's fetched app settings and looks up the
 * string that a rule maps to an event's parameter key. loadRestrictiveRules must run before
 * lookups find anything. It fills restrictiveRules and processEvents, and getRestrictiveParam
 * reads a snapshot of restrictiveRules. Once CrashShieldHandler marks this object as crashing,
 * both methods return at once, and the lookup then yields null.
 */
package meldenor

import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

/**
 * Per-event parameter rules parsed from fetched app settings. Each entry point returns early once
 * CrashShieldHandler marks this object as crashing.
 */
object RestrictiveEventConfig {
    var enabled = false
    val restrictiveRules = ArrayList<RestrictiveRule>()
    /**
     * Holds the names of events whose rule JSON has a process_event_name entry. A copy-on-write
     * set lets readers iterate while loadRestrictiveRules clears and refills it.
     */
    val processEvents = CopyOnWriteArraySet<String>()
    fun getRestrictiveParam(eventName: String?, paramKey: String?): String? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            // Loops over a copy so that a clear in loadRestrictiveRules does not change the list
            // being iterated.
            val rules: ArrayList<RestrictiveRule> = ArrayList(restrictiveRules)
            for (rule in rules) {
                // The first rule with a matching eventName and key wins. For example, with a rule
                // for purchase mapping email to X, the call ("purchase", "email") returns X, and
                // any other pair returns null.
                if (rule != null && eventName == rule.eventName) {
                    for (key in rule.restrictiveParams.keys) {
                        if (paramKey == key) {
                            return rule.restrictiveParams.get(key)
                        }
                    }
                }
            }
            return null
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
        return null
    }

    fun loadRestrictiveRules() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        var appSettingsJson: String? = null
        val restrictiveParamsJson: JSONObject
        try {
            val appId = FacebookSdk.getApplicationId()
            // If the settings are null or restrictiveDataSetting is empty, the method returns with
            // the existing rules untouched.
            val appSettings = FetchedAppSettingsManager.queryAppSettings(appId, false)
            if (appSettings != null) {
                appSettingsJson = appSettings.restrictiveDataSetting
            }
            if (appSettingsJson == null || appSettingsJson.isEmpty()) {
                return
            }
            // Malformed JSON throws here and the method returns before anything is cleared, so the
            // previous rules stay in place.
            restrictiveParamsJson = JSONObject(appSettingsJson)
        } catch (e: Exception) {
            return
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
            return
        }
        try {
            // Old rules are dropped only after the new JSON has parsed, so each load replaces the
            // rules rather than appending to them.
            restrictiveRules.clear()
        } catch (e: Exception) {
            return
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
            return
        }
        try {
            processEvents.clear()
            // Each top-level key is an event name. For example,
            // {"purchase":{"restrictive_param":{"email":"X"},"process_event_name":1}} yields one
            // rule for purchase and adds purchase to processEvents.
            val restrictiveParamsIt: Iterator<String> = restrictiveParamsJson.keys()
            while (restrictiveParamsIt.hasNext()) {
                val eventName = restrictiveParamsIt.next()
                // getJSONObject throws when a value is not an object, which ends the loop; rules
                // added before that point are kept.
                val restrictiveRuleJson = restrictiveParamsJson.getJSONObject(eventName)
                if (restrictiveRuleJson != null) {
                    val restrictiveParams = HashMap<String, String>()
                    val result = RestrictiveRule(
                        eventName, restrictiveParams
                    )

                    val restParamsJson = restrictiveRuleJson.optJSONObject("restrictive_param")
                    if (restParamsJson != null) {
                        result.restrictiveParams = Utility.convertJSONObjectToStringMap(restParamsJson)
                        // A rule enters the list only when restrictive_param is present. An event
                        // with only process_event_name is recorded solely in processEvents.
                        restrictiveRules.add(result)
                    }
                    if (restrictiveRuleJson.has("process_event_name")) {
                        processEvents.add(result.eventName)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    class RestrictiveRule(
        val eventName: String, restrictiveParams: HashMap<String, String>
    ) {
        /**
         * Starts as the map passed to the constructor; the loader replaces it with the map parsed
         * from restrictive_param.
         */
        var restrictiveParams: Map<String, String> = restrictiveParams
    }
}
