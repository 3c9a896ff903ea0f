/*
 * Base for ad fragments that inflate a ViewBinding and subscribe to an ad delegate built from the
 * subclass's pages. onCreate registers the fragment as a listener, and onCreateView stores the
 * binding produced by createBinding. onDestroyView clears the disposables and drops the binding,
 * so the binding is only valid between those two calls. The ad callbacks default to doing nothing.
 */
package group.deny.ad.interstitial

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.model.AdConfig
import group.deny.ad.maxad.AdDelegateLazy
import group.deny.ad.maxad.AdStateListener
import io.reactivex.disposables.CompositeDisposable

abstract class AdBaseFragment<VB : ViewBinding> : Fragment(), AdStateListener {

  companion object

  var state: Int = -1
  var binding: VB? = null

  /**
   * pages is passed as a lambda rather than a value, so the abstract property is not read at this
   * line, before subclass fields are initialized.
   */
  val adsDelegate: AdDelegateLazy = AdDelegateLazy({ pages }, this)

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Register this fragment once as a callback of the ad delegate.
    val listeners = adsDelegate.value.listeners
    // The contains check keeps this fragment from appearing twice in the listener list.
    if (!listeners.contains(this)) {
      listeners.add(this)
    }
  }

  abstract val pages: ArrayList<String>

  override fun onConfigsUpdated(configs: Map<String, AdConfig>) {
    // nothing here.
  }

  /**
   * Marked final, so subclasses cannot receive activity results through this fragment.
   */
  final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results are ignored.
  }

  override fun onError(page: String, code: Int, msg: String) {
    // nothing here.
  }

  override fun onAdLoaded(page: String) {
    // nothing here.
  }

  final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    binding = createBinding(inflater, container)
    // binding was just assigned and is non-null here. Code that uses binding!! must run before
    // onDestroyView sets it back to null.
    return binding!!.root
  }

  override fun onDestroyView() {
    // 清理事件
    disposables.clear()

    // 清理布局
    binding = null

    super.onDestroyView()
  }

  /**
   * clear() disposes the current subscriptions but leaves the container usable, so a later view of
   * the same fragment can add new ones.
   */
  val disposables = CompositeDisposable()

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
}
