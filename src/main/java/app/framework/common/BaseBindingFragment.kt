/*
 * Inflates a view binding through the subclass's createBinding, holds it only while the view
 * exists, and releases it together with any tracked Rx subscriptions in onDestroyView.
 * onViewCreated calls initViews after the binding is stored, so subclasses can use binding there.
 * The pause, resume, hidden and visible-hint callbacks are each forwarded to the Sensors Data
 * fragment tracker. When shown as a dialog, the fragment uses a fullscreen loading theme that can
 * be dismissed by touching outside it.
 */
package app.framework.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.LoginActivity

import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseBindingFragment<VB : androidx.viewbinding.ViewBinding> : DialogFragment() {
    private var _binding : VB? = null

    /**
     * Set only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding : VB get() = _binding!!

    val mBinding : VB get() = binding

    @Suppress("PropertyName")
    val _disposables : io.reactivex.disposables.CompositeDisposable

    init {
        // Created once per fragment instance, not once per view. onDestroyView calls clear()
        // rather than dispose(), so the same container keeps accepting new subscriptions when the
        // view is created again.
        _disposables = io.reactivex.disposables.CompositeDisposable()
    }

    val disposables : io.reactivex.disposables.CompositeDisposable get() = _disposables

    /**
     * The lambda runs at once, and its Disposable is held until the next onDestroyView.
     */
    fun addDisposable(disposable : () -> io.reactivex.disposables.Disposable) {
        _disposables.add(disposable())
    }

    abstract fun createBinding(inflater : LayoutInflater , container : ViewGroup?) : VB

    /**
     * Final so that every subclass inflates through createBinding. The binding is stored before
     * root is returned, so it is already set when onViewCreated and initViews run.
     */
    final override fun onCreateView(inflater : LayoutInflater , container : ViewGroup? , savedInstanceState : Bundle?) : View {
        return createBinding(inflater , container).run {
            _binding = this
            return this.root
        }
    }

    open fun initViews() {}

    @SensorsDataInstrumented
    override fun onViewCreated(view: View , savedInstanceState: Bundle?) {
        super.onViewCreated(view , savedInstanceState)
        initViews()
        FragmentTrackHelper.onFragmentViewCreated(this , view , savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding stops the fragment from holding destroyed views. Clearing the
        // disposables stops subscriptions whose callbacks would otherwise read binding after this
        // point and throw.
        _binding = null
        _disposables.clear()
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this , hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this , isVisibleToUser)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses the fullscreen loading theme in place of the default, and touching
        // outside it cancels it.
        return Dialog(requireContext() , R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        @JvmStatic
        fun runIfLoggedIn(fragment: BaseBindingFragment<*>, starter: () -> Unit) {
            if (RepositoryProvider.isVipUser()) {
                starter()
            } else {
                fragment.startActivity(LoginActivity.LoginNavigator.createIntent(fragment.requireContext()))
            }
        }
    }
}
