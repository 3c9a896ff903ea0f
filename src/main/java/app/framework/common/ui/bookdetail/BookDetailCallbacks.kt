/*
 * A single class whose constructor value `type` decides what several interface methods do, so that
 * one instance can act as an RxJava mapping function, an Epoxy span-size callback, an analytics
 * super-properties provider, or a bundle or extractor factory. Only apply, fromBundle, a and
 * createExtractors read type. The other methods behave the same for every type.
 */
package app.framework.common.ui.bookdetail

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.exchange.ExchangeController
import com.airbnb.epoxy.EpoxyModel
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.ba
import com.applovin.exoplayer2.g
import com.elritix.common.transform.ResolvedErrors
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import org.json.JSONObject
import resource.Resource
import resource.ResourceState

class BookDetailCallbacks(val type: Int) : io.reactivex.functions.Function<Any, Any>, EpoxyModel.SpanSizeOverrideCallback,
  g.a<g>, com.applovin.exoplayer2.l.h<Any>,
  com.applovin.exoplayer2.e.l,
  r5.q_2.a_2<Any, Any>, SensorsDataDynamicSuperProperties {
  /**
   * For types 0, 1, 3 and 4 the input must be a Throwable. Any other type casts it to a Cursor and
   * returns whether the cursor moved to a next row, so input of the wrong kind throws
   * ClassCastException.
   */
  override fun apply(value: Any): Any = when (type) {
    0, 1, 3, 4 -> {
      // Turns the failure into an error resource with its code and description
      val it = value as Throwable
      val code = ResolvedErrors.code(it)
      val desc = ResolvedErrors.desc(it)
      // The error state carries the resolved code and description, and the data slot is null.
      Resource<Any>(ResourceState.Error(code, desc), null)
    }
    else -> (value as Cursor).moveToNext()
  }

  override fun accept(value: Any) {
    (value as com.applovin.exoplayer2.d.g_2.a_2).hG()
  }

  /**
   * Builds the properties anew on each call and reads VIP, login and language state from
   * RepositoryProvider at that moment. jsonObject is set only after every put succeeds, so a
   * failure prints the trace and returns null, never a partly filled object.
   */
  override fun getDynamicSuperProperties(): JSONObject? {
    var jsonObject: JSONObject? = null
    try {
      val properties = JSONObject()
      properties.put("\$app_name", "FingerRead")
      //是否vip
      properties.put("is_vip", RepositoryProvider.store.isMigrated)
      // 用户当前登录状态
      properties.put("is_login", RepositoryProvider.getUserCount() > 0)
      //App的语言
      properties.put("app_language", RepositoryProvider.languageTag)
      //市场渠道
      properties.put("market", "google")
      //包标识
      properties.put("channel_fc", "1")
      jsonObject = properties
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return jsonObject
  }

  /**
   * Same span rule for every type: 3 spans.
   */
  override fun getSpanSize(index: Int, size: Int, column: Int): Int =
    3

  /**
   * Types 5 and 6 each have their own bundle reader, and every other type, 0 through 4 included,
   * uses the third.
   */
  override fun fromBundle(bundle: Bundle): g = when (type) {
    5 -> an.a.b.fromBundle(bundle)
    6 -> ba.c.s.fromBundle(bundle)
    else -> com.applovin.exoplayer2.h.a.a.g.fromBundle(bundle)
  }

  override fun a(
    uri: Uri,
    responseHeaders: Map<String, List<String>>
  ): Array<com.applovin.exoplayer2.e.h> = when (type) {
    8 -> super.a(uri, responseHeaders)
    else -> super.a(uri, responseHeaders)
  }

  /**
   * Type 8 gets its extractors from one factory and every other type from the other.
   */
  override fun createExtractors(): Array<com.applovin.exoplayer2.e.h> = when (type) {
    8 -> com.applovin.exoplayer2.e.f.d.a.createExtractors()
    else -> com.applovin.exoplayer2.e.i.w.a.createExtractors()
  }
}
