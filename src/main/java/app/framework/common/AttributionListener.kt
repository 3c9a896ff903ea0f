/*
 * Turns AppsFlyer attribution callbacks into actions on the given MatrixApplication. Both the
 * conversion and app-open callbacks URL-decode an af_ddl value and hand it to handleOneLink with
 * an empty source and a false deferred flag. Conversion data also drives first-launch work. A
 * non-organic first launch picks a media source, syncs an event, records the channel, and forwards
 * any deep_link_value tagged with that source. The failure callbacks do nothing.
 */
package app.framework.common

import android.net.Uri

import com.appsflyer.AppsFlyerConversionListener

import device.AppIdentity

import java.net.URLDecoder

class AttributionListener(private val application: MatrixApplication) :
  AppsFlyerConversionListener {
  override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
    conversionData.toString()
    if (conversionData != null) {

      val oneLinkKey = conversionData.get("af_ddl")

      var onelink = ""
      if (oneLinkKey != null) {
        onelink = URLDecoder.decode(oneLinkKey as String, "UTF-8")
        application.handleOneLink(onelink, "", false)
        // This sync checks only is_first_launch, not organic status, so it runs for any first
        // launch whose data carries af_ddl.
        val isFirstLaunch = conversionData["is_first_launch"]?.toString() ?: ""
        if (isFirstLaunch == "true") {
          MatrixApplication.syncEventIfEnabled(application, "tiktok")
        }
      }

      // True only when is_first_launch reads as "true" and af_status equals "Non-organic". For
      // example, Boolean true with "Organic" gives false, and then none of the channel or
      // deep-link steps below run.
      var isFirstLaunchBool =
        conversionData.get("is_first_launch")?.toString() == "true" && conversionData.get("af_status") == "Non-organic"
      // Stays "af" unless this is a non-organic first launch whose media_source is a String. For
      // example, media_source "x" on such a launch yields "x", while a missing or non-String value
      // keeps "af".
      var mediaSource = "af"
      if (conversionData["af_status"] != null && conversionData["af_status"] == "Non-organic" && isFirstLaunchBool) {
        if (conversionData.get("media_source") != null && conversionData.get("media_source") is String) {
          mediaSource = conversionData.get("media_source") as String
        }
      }
      if (isFirstLaunchBool) {
        MatrixApplication.syncEventIfEnabled(application, mediaSource)
        AppIdentity.setChannel(application.applicationContext, "12000", mediaSource)
        if (conversionData["deep_link_value"] != null) {
          val deepLinkKey = conversionData["deep_link_value"]
          val deepLinkStr = URLDecoder.decode(deepLinkKey as String, "UTF-8")
          val uri = Uri.parse(deepLinkStr)
          // The decoded link gains a ddl_media_source query parameter holding the chosen source
          // before it is sent on.
          val uriString = uri.buildUpon().appendQueryParameter("ddl_media_source", mediaSource).build()
          MatrixApplication.sendOneLinkEvent(uriString, mediaSource)

        }
      }
    }
  }

  override fun onConversionDataFail(errorMessage: String?) {}
  override fun onAppOpenAttribution(conversionData: Map<String, String>?) {
    if (conversionData != null) {
      val oneLinkKey = conversionData.get("af_ddl")
      if (oneLinkKey != null) {
        val onelink = URLDecoder.decode(oneLinkKey, "UTF-8")
        application.handleOneLink(onelink, "", false)
      }
    }
  }

  override fun onAttributionFailure(errorMessage: String?) {}
}
