/*
 * Builds the settings screen: it wires rows to click handlers, shows the size of Glide's disk
 * cache folder, runs update checks and logs the user out. Work that ends off the main thread
 * reports through subjects on SettingViewModel (cacheSizeSubject, updateSubject, logOutSubject).
 * onViewCreated subscribes to each of them on the main thread, and only those subscribers touch
 * views. Request disposables go to viewModel.disposables, while the view-side subscriptions go to
 * the fragment's own disposables. The in-app update observer is added to the lifecycle at the end
 * of onViewCreated and removed in onDestroyView, and the update dialogs call into it when the user
 * accepts.
 */
package app.framework.common.ui.settings

import android.content.Intent
import app.framework.common.ui.bookdetail.BookDetailClickListener2
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.dialog.AppUpdateDialog
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.reading_preference.ReadingPreferenceActivity
import app.framework.common.ui.web.ExternalWebActivity
import app.ui.binding.SettingsFragBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import com.fingerread.app.R
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.material.snackbar.Snackbar
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tencent.mmkv.MMKV
import device.ToastUtil
import errors.ErrorMessages
import com.elritix.compontent.jsbridge.offline.util.FileUtils
import group.deny.common.InAppUpdateLifecycle
import io.reactivex.Observable
import rx.RxSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.app.NotificationManagerCompat
import org.json.JSONObject
import preference.PreferenceHolder
import resource.Resource
import resource.ResourceState
import com.jakewharton.rxbinding3.view.clicks
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Also reports itself to the screen tracker under the name "settings", through getScreenUrl and
 * getTrackProperties.
 */
class SettingsFragment : BaseBindingFragment<SettingsFragBinding>(), ScreenAutoTracker {
    /**
     * Created on first access with SettingViewModel.Factory and scoped to this fragment, so its
     * subjects and disposables survive a rebuild of the view but not the fragment itself.
     */
    private val viewModel by lazy { ViewModelProvider(this, SettingViewModel.Factory()).get(SettingViewModel::class.java) }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsFragBinding =
        SettingsFragBinding.inflate(inflater, container, false)

    override fun getScreenUrl(): String = "settings"
    override fun getTrackProperties(): JSONObject =
        JSONObject().also {
            // The backslash stops Kotlin from reading $title as a string template, so the key
            // stored is the literal text "$title".
            it.put("\$title", "settings")
        }

    /**
     * Created lazily on first access, which calls requireActivity(), so it needs an attached
     * fragment. The first access is the addObserver call at the end of onViewCreated, and the same
     * instance is reused for every later view of this fragment.
     */
    val inAppUpdateLifecycle by lazy {
        object : InAppUpdateLifecycle(requireActivity()) {
            override fun onUpdateDownloaded() {
                // LENGTH_INDEFINITE keeps the prompt on screen until the user acts on it. Its
                // action only finishes the host activity.
                val snackbar = Snackbar.make(
                    mBinding.snackbarAnchor,
                    getString(R.string.in_app_update_desc),
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(getString(R.string.in_app_update_install)) { requireActivity().finish() }
                snackbar.setActionTextColor(resources.getColor(R.color.bg_sign_user_color))
                snackbar.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated adds the observer again each time the view is rebuilt, so it has to come
        // off on every teardown to avoid a second registration.
        lifecycle.removeObserver(inAppUpdateLifecycle)
    }


    /**
     * Running the check on every resume means the rows reflect a change made in the system
     * notification settings that settingsItemA opens.
     */
    override fun onResume() {
        super.onResume()
        val isOpenNotify = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        // The prompt row shows only while notifications are off: notifications enabled hides it,
        // disabled shows it.
        mBinding.settingNotifyView.isVisible = isOpenNotify.not()

        //已登入或未开启推播，显示 Divider
        mBinding.notificationDivider.isVisible = RepositoryProvider.getUserCount() > 0 || isOpenNotify.not()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cachePath = requireContext().cacheDir?.let {
            File(
                it, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR,
            ).takeIf { file -> file.isDirectory || file.mkdirs() }
        }
        cachePath?.absolutePath

        // Resolves Glide's default disk cache folder under cacheDir and creates it if it is
        // missing. takeIf yields null when the folder is neither a directory nor creatable, and
        // then the size walk below is skipped. The walk adds up the lengths of the regular files
        // only, on the IO scheduler, so three files of 1,000 bytes give 3000 before
        // CacheSizeFormatter maps the total.
        val fileDir = requireContext().cacheDir?.let {
            File(
                it, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR,
            ).takeIf { file -> file.isDirectory || file.mkdirs() }
        }
        // The formatted size goes to cacheSizeSubject, and the observer below writes it to
        // cacheSizeText. The view model owns this disposable.
        fileDir?.let { file ->
            val disposable = Observable.fromCallable { file.walkTopDown().filter { it.isFile }.sumOf { it.length() } }
                .subscribeOn(RxSchedulers.IO)
                .map { CacheSizeFormatter(it) }
                .doOnNext { viewModel.cacheSizeSubject.onNext(it) }
                .subscribe()
            // Because the view model holds this disposable, destroying the view does not cancel
            // the walk, and a result that arrives later is still pushed to cacheSizeSubject.
            viewModel.disposables.add(disposable)
        }

        // The account and logout rows appear only when at least one user is stored; a
        // getUserCount() of 0 hides both of them.
        mBinding.logOutView.isVisible = RepositoryProvider.getUserCount() > 0
        mBinding.accountView.isVisible = RepositoryProvider.getUserCount() > 0
        mBinding.accountView.setOnClickListener(BookDetailClickListener2(this, 16))
        mBinding.aboutCopyright.text = getString(R.string.about_copyright, "2.0.1", "20947d390d")

        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        //系统通知设置
        mBinding.settingsItemA.setOnClickListener {
            val intent = Intent()
            // The intent is chosen by API level. From O it uses the public
            // app-notification-settings action with EXTRA_APP_PACKAGE. From LOLLIPOP up to below O
            // it uses the same action string with the app_package and app_uid extras. Older
            // devices fall back to the general settings screen.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", requireContext().packageName)
                    intent.putExtra("app_uid", requireContext().applicationInfo.uid)
                }
                else -> intent.action = Settings.ACTION_SETTINGS
            }
            startActivity(intent)
        }

        mBinding.switchItem.setOnClickListener {
            // Ids not listed map to an empty path, which opens nothing.
            val path = when(it.id) {
                R.id.reading_settings -> SettingsActivity.PATH_SETTING_READING
                R.id.notify_settings -> SettingsActivity.PATH_SETTING_PUSH
                R.id.device_settings -> SettingsActivity.PATH_SETTING_DEVICE
                else -> ""
            }
            // Of the three paths above, openSettingsPage acts only on the reading path.
            openSettingsPage(path)
        }

        mBinding.actionItem.setOnClickListener {
            val path = when(it.id) {
                R.id.oob_tipsLayout -> SettingsActivity.PATH_SETTING_PRIVACY
                R.id.permissions_settings -> SettingsActivity.PATH_SETTING_PERMISSIONS
                R.id.copy_right_settings -> SettingsActivity.PATH_SETTING_COPYRIGHT
                R.id.policy_settings -> SettingsActivity.PATH_SETTING_POLICY
                R.id.ad_service_settings -> SettingsActivity.PATH_SETTING_ADSERVICE
                else -> ""
            }

            openSettingsPage(path)
        }

        //检查更新
        mBinding.settingsCheckUpdate.clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext {
                // throttleFirst passes the first tap and drops any others for 400 ms, so a double
                // tap sends a single request. Loading is pushed before each request, and the
                // version observer below ignores that state.
                viewModel.updateSubject.onNext(Resource(ResourceState.Loading, null))
                // Errors become an Error resource rather than an onError signal, so updateSubject
                // never terminates and later taps still reach the observer. The request disposable
                // belongs to the view model, not to the view.
                val disposable = viewModel.repository.getPendingEvents()
                    .map { Resource(ResourceState.Success, it) }
                    .onErrorReturn { Resource(ResourceState.Error(it), null) }
                    .doOnSuccess { viewModel.updateSubject.onNext(it) }
                    .subscribe()
                viewModel.disposables.add(disposable)
            }
            .subscribe()

        //清除缓存 clear cache Dialog
        mBinding.settingsClearCache.clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext {
                // The same 400 ms throttle means a burst of taps opens only one confirmation
                // dialog.
                val dialog = CommonTwoDialog.newInstance(
                    content = resources.getString(R.string.setting_clear_dia_content),
                    rightContent = resources.getString(R.string.setting_clear_dia_positive)
                )
                // The label is set to 0KB at once, before the disk clear on the IO scheduler has
                // finished, and the folder size is not measured again.
                dialog.onConfirm = {
                    Glide.get(requireContext()).clearMemory()
                    // 磁盘缓存需在后台线程清理
                    Observable.fromCallable { Glide.get(requireContext()).clearDiskCache() }
                        .subscribeOn(RxSchedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                    mBinding.cacheSizeText.text = "0KB"
                }
                dialog.show(childFragmentManager, "ClearCache")
            }
            .subscribe()


        //logout
        mBinding.logOutView.setOnClickListener {
            val dialog = CommonTwoDialog.newInstance(
                    title = getString(R.string.log_out_dialog_title),
                    content = getString(R.string.log_out_dialog_content),
                    rightContent = getString(R.string.log_out_dialog_positive),
                    leftContent = getString(R.string.log_out_dialog_negative))
            // Confirming only calls viewModel.logout(). The relaunch of MainActivity happens
            // later, when logOutSubject emits to the subscriber near the end of onViewCreated.
            dialog.onConfirm = { viewModel.logout() }
            dialog.show(childFragmentManager, "LogOut")
        }

        mBinding.aboutEnvironment.isVisible = false

        // 切换环境后清空应用数据并结束进程
        mBinding.aboutEnvironment.setOnCheckedChangeListener(SettingsRadioListener(this))

        // Handles each update result on the main thread. A Success with data shows a prompt when
        // the server versionCode is above the installed one, or whenever updateVersion is 1. For
        // example, server 42 against installed 41 shows a dialog, while 41 against 41 with
        // updateVersion 0 shows the up-to-date toast. A Success with null data does nothing.
        val version = viewModel.updateSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            val state = it.state
            if (state == ResourceState.Success) {
                it.data?.let { version ->
                    val context = requireContext()
                    val packageManager = context.packageManager
                    // If the package lookup fails, the installed code falls back to 0, so any
                    // positive server versionCode counts as newer.
                    val currentVersionCode = try {
                        packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionCode
                    } catch(exception: PackageManager.NameNotFoundException) {
                        exception.printStackTrace()
                        0
                    }
                    if(version.versionCode > currentVersionCode || version.updateVersion == 1) {
                        // A forcedUpdate of 0 gives the dialog built by newInstance. Any other
                        // value builds the dialog by hand with dia_dismiss false and isCancelable
                        // false, so back and outside taps can't close it, and its negative button
                        // relaunches MainActivity.
                        if(version.forcedUpdate == 0) {
                            val dialog = AppUpdateDialog.newInstance(
                                true,
                                getString(R.string.discover_new_version),
                                getString(R.string.version_dia_desc),
                                getString(R.string.version_dia_negative),
                                getString(R.string.version_dia_positive))
                            // forcedUpdate is passed on to startUpdate unchanged, and in this
                            // branch its value is always 0.
                            dialog.onPositive = {
                                inAppUpdateLifecycle.startUpdate(version.forcedUpdate)
                            }
                            dialog.show(childFragmentManager, null)
                            // Only this optional branch records the time of the check under
                            // version_check_time; a forced prompt leaves that value unchanged.
                            PreferenceHolder.mPreferences.edit {
                                putLong("version_check_time", System.currentTimeMillis())
                            }
                        } else {
                            val title = getString(R.string.discover_new_version)
                            val desc = getString(R.string.version_dia_desc_forced)
                            val negative = getString(R.string.version_dia_negative_forced)
                            val positive = getString(R.string.version_dia_positive)
                            val dialog = AppUpdateDialog()
                            val bundle = Bundle()
                            bundle.putString("dia_title", title)
                            bundle.putString("dia_desc", desc)
                            bundle.putString("dia_negative", negative)
                            bundle.putString("dia_positive", positive)
                            bundle.putBoolean("dia_dismiss", false)
                            dialog.arguments = bundle
                            dialog.onNegative = {
                                MainActivity.launch(requireContext(), "", true)
                            }
                            dialog.onPositive = {
                                inAppUpdateLifecycle.startUpdate(version.forcedUpdate)
                            }
                            dialog.isCancelable = false
                            dialog.show(childFragmentManager, null)
                        }
                    } else {
                        ToastUtil.show(requireContext(), getString(R.string.setting_up_to_date))
                    }
                }
            } else if (state is ResourceState.Error) {
                // On error, only this branch resets the progress view and the button, and it shows
                // why the check failed, not the "up to date" toast of a check with no newer version.
                mBinding.settingsCheckUpdateProgress.isVisible = false
                mBinding.settingsCheckUpdate.isEnabled = true
                ToastUtil.show(requireContext(), ErrorMessages.getMessage(requireContext(), state.desc, state.code))
            }
        }.subscribe()
        // The size walk emits on the IO scheduler, so observeOn moves each formatted value to the
        // main thread before it is written to the label.
        val imageCache = viewModel.cacheSizeSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            mBinding.cacheSizeText.text = it
        }.subscribe()
        // These subscriptions are held by the fragment's disposables, separate from
        // viewModel.disposables.
        disposables.addAll(version, imageCache)
        // Any logOutSubject emission relaunches MainActivity.
        val signOut = viewModel.logOutSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            MainActivity.launch(requireContext(), "", true)
        }
        disposables.add(signOut)
        // Added last, and this first access creates the InAppUpdateLifecycle for the current
        // activity. It is registered on the fragment's lifecycle rather than the view's, which is
        // why onDestroyView removes it by hand.
        lifecycle.addObserver(inAppUpdateLifecycle)
    }

    /**
     * Opens the page behind a settings row: reading preferences, or the privacy policy web page.
     * Rows without a page of their own open nothing.
     */
    private fun openSettingsPage(path: String) {
        // Paths are matched by exact string. An empty path and every path not listed fall through
        // with no branch taken.
        when (path) {
            SettingsActivity.PATH_SETTING_READING ->
                startActivity(Intent(requireContext(), ReadingPreferenceActivity::class.java))
            SettingsActivity.PATH_SETTING_PRIVACY, SettingsActivity.PATH_SETTING_POLICY ->
                ExternalWebActivity.Navigator.navigate(requireContext(),
                    "https://h5.reader.example/v1/h5/common/privacyAgreement.html")
        }
    }

    /**
     * The deletions run on Dispatchers.IO. killProcess runs only after withContext returns, so the
     * process ends once the app data folder and the default MMKV store have been cleared.
     */
    suspend fun switchEnvironment() {
        withContext(Dispatchers.IO) {
            FileUtils.deleteRecursively(File("data/data/" + requireContext().packageName))
            MMKV.defaultMMKV().clearAll()
            MMKV.defaultMMKV().clearMemoryCache()
        }
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * The advertising id lookup blocks and must run off the main thread. The view update is posted
     * back with launch(Dispatchers.Main) inside the IO scope, so the text is set on the main
     * thread.
     */
    private suspend fun toastAdId() = withContext(Dispatchers.IO) {
        try {
            val adId = AdvertisingIdClient.getAdvertisingIdInfo(requireContext().applicationContext).id
            launch(Dispatchers.Main) {
                mBinding.adIdText.visibility = View.VISIBLE
                mBinding.adIdText.setTextIsSelectable(true)
                mBinding.adIdText.setText(adId)
            }
        } catch (e : Exception) {
            // 取不到广告 ID 时不显示
        }
    }
}
