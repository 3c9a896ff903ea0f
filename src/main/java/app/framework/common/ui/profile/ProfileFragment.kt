/*
 * Shows the signed-in user's profile. It inflates profile_frag, wires the toolbar and row click
 * listeners, and subscribes to ProfileViewModel streams for user info, avatar, sign-out, UUID
 * login and messages, keeping each subscription in disposables. onResume asks the view model for
 * fresh user info and blanks the header when no user is stored. After sign-out, loginWithUUID
 * reads a Long and String pair off the io scheduler and passes it to the view model; that login's
 * result goes to ActionConsumer.
 */
package app.framework.common.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment2
import app.framework.common.MultiEventDispatcher
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.bookdetail.DetailClickListener
import app.framework.common.ui.bookdetail.DispatchingCallback
import app.framework.common.ui.download.manage.DispatchingListener
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.profile.nickname.NickNameActivity
import app.framework.common.ui.settings.SettingsActivity
import app.framework.common.ui.profile.ProfileEvent
import app.framework.common.ui.payment.dialog.ActionConsumer
import tasks.TaggedCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.ProfileEditBinding
import device.ToastUtil
import android.app.ProgressDialog
import errors.ErrorMessages
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import androidx.activity.result.ActivityResultCallback
import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class ProfileFragment : BaseBindingFragment2<ProfileEditBinding>(), ScreenAutoTracker {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): ProfileEditBinding {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return ProfileEditBinding.bind(inflater.inflate(R.layout.profile_frag, parent, false))
    }

    /**
     * Screen name that the analytics SDK reads through ScreenAutoTracker.
     */
    override fun getScreenUrl(): String {
        return "profile"
    }

    /**
     * The $ is escaped so that Kotlin keeps "$title" as a literal key instead of a string
     * template.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "profile")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before the stored-user check below.
        mViewModel.updateUserInfo()
        // With no stored user, the name, id and avatar are reset to blanks and img_user, so no
        // earlier user's values stay on screen.
        if (RepositoryProvider.getUserCount() == 0) {
            mBinding.nickName.setText("")
            Glide.with(this).load(R.drawable.img_user)
                .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user).circleCrop().dontAnimate())
                .into(mBinding.avatar)
            mBinding.userId.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.toolbar.setTitle(R.string.profile_title)
        // The navigation icon closes the whole hosting activity.
        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        mBinding.toolbar.inflateMenu(R.menu.profile_menu)
        // Returns true for any item, so every menu click counts as handled, even ones other than
        // setting.
        mBinding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.setting -> {
                    startActivity(Intent(requireContext(), SettingsActivity::class.java))
                }
            }
            true
        }
        mBinding.topHeader.setOnClickListener(ActivityCenterClickListener(this, 17))
        mBinding.readingPreference.setOnClickListener(DetailClickListener(this, 19))
        mBinding.clearText.setOnClickListener(ClearTextClickListener(this))
        mBinding.nickNameContainer.setOnClickListener { startActivity(Intent(requireContext(), NickNameActivity::class.java)) }
        mBinding.profileLoginout.setOnClickListener(LogoutClickListener(this))

        // 用户信息
        disposables.add(mViewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Each emitted user sets the id text, the nickname as both hint and text, and a
            // circle-cropped avatar that falls back to img_user.
            mBinding.userId.text = it.id.toString()
            mBinding.nickName.hint = it.nick
            mBinding.nickName.setText(it.nick)
            Glide.with(this).load(it.avatar)
                .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user).circleCrop().dontAnimate())
                .into(mBinding.avatar)
        }.subscribe())

        disposables.add(
            mViewModel.getAvatarSub().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(DispatchConsumer(this, 2))
                .subscribe(DispatchingListener(this, 1))
        )

        // With a stored user, a tap copies the shown id to the clipboard under the label user-id.
        // Otherwise it opens login.
        disposables.add(mBinding.userIdGroup.clicks().subscribe {
            if (RepositoryProvider.getUserCount() != 0) {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("user-id", mBinding.userId.text.toString()))
                ToastUtil.showToast(requireContext(), getString(R.string.nickname_click_id_tip))
            } else {
                LoginActivity.LoginNavigator.start(requireContext())
            }
        })

        // 本页不展示会员信息
        disposables.add(mViewModel.vipSubject.observeOn(AndroidSchedulers.mainThread()).doOnNext {
        }.subscribe())

        // 退出登录后使用 UUID 重新登录
        disposables.add(mViewModel.signOutResult().observeOn(AndroidSchedulers.mainThread()).subscribe {
            loginWithUUID()
        })
        disposables.add(
            mViewModel.UUIDLoginResult().observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionConsumer(this, 26))
        )

        // Events go to showMessage on the main thread because it shows toasts and may finish the
        // activity.
        disposables.add(
            mViewModel.message().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(::showMessage)
                .subscribe()
        )
    }

    /**
     * NickUpdated shows a toast and closes the host activity. ErrorEvent shows text resolved from
     * its message and code. Any other event is ignored.
     */
    private fun showMessage(state: ProfileEvent) {
        when (state) {
            is ProfileEvent.NickUpdated -> {
                ToastUtil.showToast(context, getString(R.string.nickname_updated))
                requireActivity().finish()
            }
            is ProfileEvent.ErrorEvent -> {
                ToastUtil.showToast(context, ErrorMessages.getErrorMessage(requireContext(), state.message, state.code))
            }
            else -> {}
        }
    }

    fun loginWithUUID() {
        // The UUID source runs on the io scheduler, and any error is swapped for TimestampSignFunction's
        // value, so loginWithUUID is still called after a failed read.
        val uuid = Single.create<Pair<Long, String>>(MultiEventDispatcher(this, 5) as SingleOnSubscribe<Pair<Long, String>>)
            .onErrorReturn(TimestampSignFunction(this))
            .subscribeOn(Schedulers.io())
            .doOnSuccess { mViewModel.loginWithUUID(it) }
            .subscribe()
        // Kept in disposables together with this fragment's other subscriptions.
        disposables.add(uuid)
    }

    /**
     * Built on first access with ProfileViewModel.Factory and scoped to this fragment, so it
     * outlives configuration changes.
     */
    val mViewModel by lazy { ViewModelProvider(this, ProfileViewModel.Factory()).get(ProfileViewModel::class.java) }
    /**
     * Built only when first read, which must happen after attach because requireContext throws
     * before that.
     */
    val mUploadDialog by lazy { ProgressDialog(requireContext()) }

    /**
     * Registered in a property initializer because results must be registered before the fragment
     * is created. A cancelled pick delivers a null Uri to DispatchingCallback.
     */
    val cropLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), DispatchingCallback(this, 5) as ActivityResultCallback<Uri?>)

    /**
     * Starts an activity for result and hands the returned ActivityResult to TaggedCallback.
     */
    val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaggedCallback(this, 6))

    companion object {
        const val requestCode = 0
    }
}
