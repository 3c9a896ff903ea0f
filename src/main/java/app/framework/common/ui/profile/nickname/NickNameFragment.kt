/*
 * Provides the edit-nickname screen. Save clicks read the trimmed text: a blank name shows a hint
 * toast, and any other name is pushed into NickViewModel.nickSubject. actionSubject results then
 * either toast and go back on NickUpdated or toast the error on ErrorEvent. userSubject fills the
 * field with the current nick, and all subscriptions are held in mDisposables.
 */
package app.framework.common.ui.profile.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.profile.ProfileEvent
import app.ui.binding.EditNickNameBinding
import com.fingerread.app.R
import device.ToastUtil
import errors.ErrorMessages
import com.jakewharton.rxbinding3.view.clicks

class NickNameFragment : BaseBindingFragment2<EditNickNameBinding>() {

    /**
     * The view model is created on first use in onViewCreated and is scoped to this fragment
     * through ViewModelProvider.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            NickViewModel.Factory()
        ).get(NickViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditNickNameBinding =
        EditNickNameBinding.bind(inflater.inflate(R.layout.nick_name_frag, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.toolbar.setTitle(R.string.nickname_page_title)
        mBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        val disposable = mBinding.save.clicks()
            .map {
                // For example, "  Ann " becomes "Ann" before it is checked and sent.
                mBinding.exNickName.text.trim().toString()
            }.doOnNext {
                // "   " trims to "", so the hint toast shows here and the filter below drops the
                // value.
                if (it.trim().isBlank() || it.trim().isEmpty()) {
                    ToastUtil.show(context, getString(R.string.nickname_input_hint))
                }
            }.filter {
                // Only non-blank names reach the view model; a blank one stops after the toast.
                it.isNotBlank()
            }.doOnNext {
                mViewModel.nickSubject.onNext(it)
            }.subscribe()
        mDisposables.add(disposable)

        // Events are moved to the main thread because the toast and navigation touch the UI.
        val msg = mViewModel.actionSubject.hide()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // Event types other than these two fall through with no action.
                when (it) {
                    is ProfileEvent.NickUpdated -> {
                        ToastUtil.show(context, getString(R.string.nickname_updated))
                        activity?.onBackPressed()
                    }

                    is ProfileEvent.ErrorEvent -> {
                        ToastUtil.show(context, ErrorMessages.getMessage(requireContext(), it.message, it.code))
                    }
                }
            }
            .subscribe()

        val user = mViewModel.userSubject.hide()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                // Each emitted user overwrites the field, including any text already typed.
                mBinding.exNickName.setText(it.nick)
            }
            .subscribe()

        // Both subscriptions are tracked with the click subscription in mDisposables.
        mDisposables.addAll(user, msg)
    }
}
