/*
 * Shows one cached native ad full screen for the page key given to newInstance. The key travels in
 * the arguments bundle and is read in onAttach, which runs before onCreate. It then becomes the
 * single-entry pages list that the base fragment's delegate uses. onViewCreated takes an ad for
 * that key from the ad manager, renders it into a MaxNativeAdView built from a fixed layout, and
 * wires the close button to finish the activity. onDestroyView destroys the rendered ad through
 * its loader before the base clears the binding.
 */
package group.deny.ad.interstitial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import app.model.AdConfig
import databinding.InterstitialBinding
import group.deny.ad.maxad.CachedAd
import group.deny.ad.maxad.LoadingState
import group.deny.ad.maxad.R

/**
 * 全屏信息流广告页
 */
class InterstitialNativeFragment : AdBaseFragment<InterstitialBinding>() {

  companion object {
    fun newInstance(adPageKey: String): Fragment {
      val fragment = InterstitialNativeFragment()
      fragment.arguments = Bundle().apply {
        // This key must match the one read back in onAttach.
        putString("ad_page_key", adPageKey)
      }
      return fragment
    }
  }

  var adState: CachedAd.NativeAd? = null

  var pageKey: String = ""

  /**
   * The list is rebuilt from pageKey on every read, so it holds an empty key until onAttach has
   * run.
   */
  override val pages: ArrayList<String>
    get() = arrayListOf(pageKey)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Falls back to an empty key when there are no arguments or the key is missing.
    pageKey = arguments?.getString("ad_page_key", "") ?: ""
  }

  override fun createBinding(inflater: LayoutInflater,
      container: ViewGroup?): InterstitialBinding {
    // The view is inflated without a parent, so the container's layout params are not applied to
    // the root.
    val view = inflater.inflate(R.layout.fragment_interstitial, null, false)
    return InterstitialBinding.bind(view)
  }

  override fun onDestroyView() {
    adState?.run {
      // The ad taken in onViewCreated is released here, before super.onDestroyView drops the
      // binding.
      nativeAdLoader?.destroy(nativeAd)
    }
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val adDelegate = adsDelegate.value
    val pageKey = pageKey
    // If no ad comes back, or it is not a native ad, the container stays as inflated.
    val page = adDelegate.adManager.consumeAdByPage2(pageKey, true)
    if (page != null) {
      if (page is CachedAd.NativeAd) {
        this.adState = page
        page.nativeAdLoader?.let { adLoader ->
          val adView = MaxNativeAdViewBinder.Builder(R.layout.interstitial_native_ad_view)
              .setTitleTextViewId(R.id.ad_title)
              .setBodyTextViewId(R.id.body)
              .setIconImageViewId(R.id.ad_icon)
              .setCallToActionButtonId(R.id.ad_btn)
              .setMediaContentViewGroupId(R.id.media_view)
              .build()
              .let {
                MaxNativeAdView(it, requireContext())
              }
          adLoader.render(adView, page.nativeAd)
          // 全屏样式为固定样式
          with(adView) {
            val closeBtn = findViewById<View>(R.id.interstitial_close)

            closeBtn.setOnClickListener {
              // Closing finishes the whole hosting activity, not just this fragment.
              requireActivity().finish()
            }
          }
          // Any previous content is removed so that only the freshly rendered ad view is shown.
          binding!!.adContainer.removeAllViews()
          binding!!.adContainer.addView(adView)
        }
      }
    }
  }

  override fun onLoadingChanged(page: String, loadingState: LoadingState) {
    // nothing here.
  }

  override fun onError(page: String, code: Int, msg: String) {
    // nothing here.
  }

  override fun onAdLoaded(page: String) {
    // nothing here.
  }

  override fun onConfigsUpdated(configs: Map<String, AdConfig>) {
    // nothing here.
  }
}
