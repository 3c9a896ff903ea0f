/*
 * Base fragment for view-binding screens. Subclasses build their binding in createBinding, which
 * the final onCreateView stores and onDestroyView drops along with the view's Rx subscriptions.
 * Login gating sends users without the required account to the login screen, either with or
 * without a result. Pages whose isBookDetail returns true get a result launcher in onCreate, and
 * the final startActivityForResult routes launches through it, recording the request code so the
 * callback can hand that code to onActivityResult. On resume, pages listed by class name attach or
 * refresh a shared action dialog delegate, and lifecycle callbacks report to the analytics
 * tracker.
 */
package app.framework.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.BookDetailFragment
import app.framework.common.ui.login.LoginActivity
import app.framework.common.view.actiondialog.FragmentPageNames
import androidx.activity.result.contract.ActivityResultContracts
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseBindingFragment2<VB : androidx.viewbinding.ViewBinding> : Fragment() {

  /**
   * Backing field for binding; it is null before onCreateView and after onDestroyView.
   */
  private var _binding: VB? = null

  /**
   * Set only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  val binding: VB get() = _binding!!

  val mBinding: VB get() = binding

  /**
   * Registered in onCreate only when isBookDetail is true. Otherwise it stays null, and
   * startActivityForResult falls back to the framework result path.
   */
  var activityResultLauncher: ActivityResultLauncher<Intent>? = null

  /**
   * Holds subscriptions tied to the current view. onDestroyView clears it rather than disposing
   * it, so it can still accept subscriptions when the view is recreated.
   */
  val disposables = CompositeDisposable()

  val mDisposables: CompositeDisposable get() = disposables

  /**
   * The launcher callback carries no request code, so startActivityForResult stores the code here
   * and the callback reads it back. Only the latest code is kept, and -1 means no launch has
   * happened yet.
   */
  var requestCode: Int = -1

  companion object {
    const val REQUEST_NONE = 0

    @JvmStatic
    fun requireLoginOf(
      fragment: BaseBindingFragment2<*>,
      requestCode: Int? = null,
      source: String? = null,
      starter: () -> Unit
    ) {

      // Any stored user account counts as logged in here. With zero accounts the login screen
      // opens, and source_page is added only when source is given.
      if (RepositoryProvider.getUserCount() > 0) {
        starter()
      } else {
        if (requestCode == null) {
          fragment.startActivity(LoginActivity.LoginNavigator.createIntent(fragment.requireContext()).apply {
            if (source != null) {
              putExtra("source_page", source)
            }
          })
        } else {
          // This goes through the final override below, which uses activityResultLauncher when it
          // was registered.
          fragment.startActivityForResult(LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
            .apply {
              if (source != null) {
                putExtra("source_page", source)
              }
            }, requestCode)
        }
      }
    }
  }

  fun requireLogin(requestCode: Int? = null, source: String? = null, starter: () -> Unit) {

    // Unlike requireLoginOf, starter runs only for a signed-in account (user identity 2); everyone
    // else is sent to login.
    if (RepositoryProvider.isVipUser()) {
      starter()
    } else {
      if (requestCode == null) {
        startActivity(LoginActivity.LoginNavigator.createIntent(requireContext()).apply {
          if (source != null) {
            putExtra("source_page", source)
          }
        })
      } else {
        startActivityForResult(LoginActivity.LoginNavigator.createIntent(requireContext()).apply {
          if (source != null) {
            putExtra("source_page", source)
          }
        }, requestCode)
      }
    }
  }


  open fun getPageName(): String? {
    return null
  }


  @CallSuper
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (isBookDetail()) {
      // registerForActivityResult must run before the fragment is created, which is why this sits
      // in onCreate. The callback's requestCode is the fragment field, so a launch with code 5
      // comes back as onActivityResult(5, resultCode, data).
      activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        object : ActivityResultCallback<ActivityResult> {
          override fun onActivityResult(result: ActivityResult) {
            this@BaseBindingFragment2.onActivityResult(
              requestCode,
              result?.resultCode ?: 0,
              result?.data
            )
          }

        })
    }
  }

  /**
   * Receives results from both the launcher callback and the framework path; the base body does
   * nothing.
   */
  @CallSuper
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

  }

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Stored before returning so that binding is readable from onViewCreated onward.
    val binding = createBinding(inflater, container)
    this._binding = binding
    return binding.root
  }

  @SensorsDataInstrumented
  override fun onResume() {
    super.onResume()

    // Pages listed in FragmentPageNames get the action dialog delegate attached or refreshed
    FragmentPageNames.PAGE_NAMES[javaClass.simpleName]?.let { page ->
      val fragment =
        requireActivity().supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
      // The delegate is looked up by tag in the activity's fragment manager, so page fragments in
      // the same activity share one instance instead of each adding their own.
      if (fragment is ActionDialogDelegateFragment) {

        // The map value is a format pattern filled with getPageName(). With the default null, a %s
        // in the pattern becomes the text null.
        fragment.page = String.format(page, getPageName())

        fragment.loadPageData(fragment.page)
      } else {

        // No delegate exists yet, so one is added without a view, with the formatted page name
        // passed as its page argument.
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val pageName = String.format(page, getPageName())
        val dialogFragment = ActionDialogDelegateFragment()
        dialogFragment.arguments = Bundle().apply {
          putString("page", pageName)
        }
        transaction.add(dialogFragment, "ActionDialogDelegateFragment")
        // commitAllowingStateLoss avoids an exception when onResume runs after state has been
        // saved, but the add may then be lost on a state restore.
        transaction.commitAllowingStateLoss()
      }
    }
    // Each analytics call runs after the matching super call.
    com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
  }

  @SensorsDataInstrumented
  override fun onPause() {
    super.onPause()

    com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
  }

  @SensorsDataInstrumented
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)

    com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
  }

  @SensorsDataInstrumented
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this,hidden)
  }

  @SensorsDataInstrumented
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState)
  }

  @CallSuper
  override fun onDestroyView() {
    // Subscriptions are disposed before the binding is dropped, so their callbacks stop before
    // binding starts throwing.
    disposables.clear()
    _binding = null
    super.onDestroyView()
  }

  /**
   * Decides whether onCreate registers the result launcher; overriders change which pages use
   * the launcher for results.
   */
  open fun isBookDetail() : Boolean{
    return this is BookDetailFragment
  }

  // Results come back through the registered launcher when one exists, otherwise through the
  // fragment's own result path
  final override fun startActivityForResult(intent: Intent, requestCode: Int) {
    // Recorded before either branch so the launcher callback reports this code.
    this.requestCode = requestCode
    val launcher = activityResultLauncher
    if (launcher != null) launcher.launch(intent) else super.startActivityForResult(intent, requestCode)
  }


  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

  fun addDisposable(disposable: () -> Disposable) {
    // The lambda is invoked immediately and its Disposable is tracked until the next
    // onDestroyView.
    disposables.add(disposable())
  }

  fun addDisposables(vararg disposable: Disposable) {
    disposables.addAll(*disposable)
  }
}
