// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.cloudbridge, named c_2 in
// the app) whose step a(request), the Conversions API gateway's handling of one app-event GraphRequest,
// the app's R8-merged dispatcher tasks.TaskRunnable (kind 21) runs. The served facebook-core (16.0.0)
// keeps that step in a private lambda; a hands the request to the public entry that runs it
// (AppEventsConversionsAPITransformerWebRequests, which does nothing until the gateway is configured).
package com.facebook.appevents.cloudbridge

import com.facebook.GraphRequest

object c_2 {
    @JvmStatic
    fun a(request: GraphRequest) {
        AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(request)
    }
}
