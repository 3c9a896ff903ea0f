/*
 * Builds the Epoxy list for the payment screen from SKU wrappers, payment channels and an optional
 * promotion list, each stored by a setter that then asks for a rebuild. Every click inside the
 * list goes through onItemClicked to one EpoxyOnItemClickListener with a numeric type: 14 for the
 * banner, 12 for a channel, 13 for a SKU. Banner visibility changes go to a separate six-argument
 * callback instead.
 */
package app.framework.common.ui.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import app.framework.common.ui.payment.epoxy_models.PaymentBannerModel
import app.framework.common.ui.payment.epoxy_models.PaymentChannelItem_
import app.framework.common.ui.payment.epoxy_models.PaymentChannelTitleItem_
import app.framework.common.ui.payment.epoxy_models.PaymentFooterModel
import app.framework.common.ui.payment.epoxy_models.PaymentSkuListTitleItem_
import app.framework.common.ui.payment.epoxy_models.SkuItemModel
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.EpoxyController
import com.fingerread.app.R
import app.model.ActOperationList
import app.model.PaymentChannel
import util.dpToPxTruncated

class PaymentController : EpoxyController() {
  private var skus: List<SkuWrapper>? = null
  private var paymentChannels: List<PaymentChannel>? = null
  private var act: ActOperationList? = null
  var currentSelectedChannel: String? = null
  private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
  private var bannerItemVisibleChangeListener: ((
      String,
      String,
      String,
      Boolean,
      String,
      String) -> Unit)? = null

  override fun buildModels() {
    // Nothing is built, not even the footer, until both SKUs and channels are non-empty, so
    // setActBanner alone never shows anything.
    if (skus.isNullOrEmpty()) return
    if (paymentChannels.isNullOrEmpty()) return

    skus?.let { products ->
      act?.let { act ->
        val banners = act.list
        // Only the first promotion entry is shown; the rest of act.list is ignored.
        if (banners.isNotEmpty()) {
          PaymentBannerModel()
            .apply {
              useDefaultId()
              setAct(banners[0])
              setListener {
                onItemClicked(
                  14,
                  banners[0]
                )
              }
              // Visibility is reported with the fixed type "2" plus the entry's id, popPosition,
              // eventId and groupId, all turned into strings.
              setVisibleChangeListener { visible ->
                banners[0].let {
                  onBannerVisibleChangeListener(
                    "2",
                    it.id.toString(),
                    it.popPosition.toString(),
                    visible,
                    it.eventId,
                    it.groupId.toString()
                  )
                }
              }
            }
            .addTo(this)
        }
      }

      paymentChannels?.let {
        // With exactly one channel, the title gets current(true) and that channel's item hides its
        // selected icon.
        PaymentChannelTitleItem_()
          .withTitleId()
          .current(it.size == 1)
          .addTo(this)

        GroupModel_()
          .apply {
            id("paymentChannelsList")
            layout(R.layout.nested_scroll_host_group)
            carouselNoSnapBuilder {
              id("carouselNoSnap")
              paddingDp(0)
              itemDecoration(object : RecyclerView.ItemDecoration() {
                // Spacing in dp, for example with three channels: position 0 gets left 24,
                // positions 1 and 2 get left 14, and position 2 also gets right 20; a lone channel
                // gets left 24 and right 20.
                override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                  super.getItemOffsets(rect, view, parent, state)
                  val pos = parent.getChildAdapterPosition(view)
                  if (pos == 0) {
                    rect.left = dpToPxTruncated(24)
                  } else {
                    rect.left = dpToPxTruncated(14)
                  }
                  if (pos == it.size - 1) {
                    rect.right = dpToPxTruncated(20)
                  }
                }
              })

              // An item counts as selected when its channelName equals currentSelectedChannel, so
              // a null selection leaves every channel unselected.
              it.forEachIndexed { index, paymentChannel ->
                add(
                  PaymentChannelItem_()
                    .withStringId("paymentChannelItem ${paymentChannel.channelName}")
                    .paymentChannel(paymentChannel)
                    .selected(this@PaymentController.currentSelectedChannel == paymentChannel.channelName)
                    .hideSelectedIcon(it.size == 1)
                    .onChannelSelected { channel -> this@PaymentController.onItemClicked(12, channel) }
                )
              }
            }
          }
          .addTo(this)
      }

      PaymentSkuListTitleItem_()
        .withSkuListTitleId()
        .addTo(this)

      // The id includes currentSelectedChannel, so switching channel gives every SKU row a new id
      // and Epoxy treats the rows as new items rather than updates.
      products.forEachIndexed { pos, product ->
        SkuItemModel()
          .id("paymentSkuItem ${product.product.id} $currentSelectedChannel")
          .sku(product)
          .listener { onItemClicked(13, product) }
          .addTo(this)
      }
    }

    PaymentFooterModel()
      .useDefaultId()
      .addTo(this)
  }

  private fun onBannerVisibleChangeListener(
    type: String,
    id: String,
    popPosition: String,
    visible: Boolean,
    eventId: String,
    groupId: String
  ) {
    this.bannerItemVisibleChangeListener?.invoke(type, id, popPosition, visible, eventId, groupId)
  }

  fun setOnBannerItemVisibleChangeListener(
    bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)?
  ) {
    this.bannerItemVisibleChangeListener = bannerItemVisibleChangeListener
  }

  /**
   * Forwards to the registered listener; with none set, the click is dropped.
   */
  internal fun onItemClicked(type: Int, extra: Any? = null, extraId: String? = null) {
    epoxyOnItemClickListener?.onClick(type, extra, extraId)
  }

  fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
    this.epoxyOnItemClickListener = epoxyOnItemClickListener
  }

  fun setProducts(channels: List<PaymentChannel>, list: List<SkuWrapper>) {
    this.skus = list
    this.paymentChannels = channels
    requestModelBuild()
  }

  /**
   * Rebuilds so the selection marks and the SKU ids follow the new channel.
   */
  fun updateCurrentChannel(channel: String) {
    this.currentSelectedChannel = channel
    requestModelBuild()
  }

  /**
   * If SKUs have not arrived yet, the banner is only stored, and it appears in the rebuild that
   * setProducts requests.
   */
  fun setActBanner(act: ActOperationList) {
    this.act = act
    if (skus == null) return
    requestModelBuild()
  }
}
