package app.framework.common.ui.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.activitycenter.ActivityCenterDispatcher
import app.framework.common.ui.bookdetail.ClickActionListener
import app.framework.common.ui.bookdetail.DetailClickListener
import app.framework.common.ui.bookdetail.MultiClickListener
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.login.LoginActivity
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.MessageListBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.util.TagTextParser
import reward.DispatchingClickListener
import navigation.UrlRouter
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.ResourceState

class NotificationFragment : BaseBindingFragment2<MessageListBinding>(), ScreenAutoTracker {
    var editMode = false
    internal lateinit var stateHelper: DefaultStateHelper
    private lateinit var listStateHelper: DefaultStateHelper
    lateinit var controller: NotificationController
    lateinit var loadMoreListener: NotificationLoadMoreListener
    private var hasLoaded = false

    var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageListBinding {
        return MessageListBinding.bind(
            inflater.inflate(R.layout.fragment_notification_layout, container, false)
        )
    }

    override fun isBookDetail() = true

    val type: Int by lazy {
        arguments?.getInt("type", 2) ?: 2
    }

    private val pageTitle: String by lazy {
        when (type) {
            1 -> "notification_system"
            3 -> "notification_comment"
            else -> "notification"
        }
    }

    val viewModel: NotificationViewModel by viewModels {
        NotificationViewModel.ViewModelFactory(type)
    }
    private val totalMsgIds: MutableSet<Int> by lazy { mutableSetOf() }

    fun exitEditing() {
        editMode = false
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mBinding.toolbar.menu.getItem(0).isVisible = true
        mBinding.toolbar.menu.getItem(1).isVisible = false
        mBinding.messageListRefresh.isEnabled = true

        if (type == 2) {
            mBinding.headerRoot.clHead.isVisible = true
        }

        controller.exitEditMode()
    }

    internal inner class SelectedDeleteAction : Function0<Unit> {
        override fun invoke() {
            viewModel.deleteMessages(controller.selectedItems.toIntArray())
        }
    }

    fun newIntent(type: Int): Intent {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.putExtra("type", type)
        return intent
    }

    private val urlOpener = object : TagTextParser.OnTagClickListener {
        override fun onTagClick(url: String) {
            if (UrlRouter.openUrlWithSource(requireContext(), url, pageTitle)) return
            startActivityForResult(
                LoginActivity.LoginNavigator.createIntent(requireContext()),
                100
            )
        }
    }

    override fun getScreenUrl(): String = pageTitle

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$title", pageTitle)
        return properties
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            viewModel.disposables.clear()
            viewModel.requestMessageList(isHeader = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(type == 2){
            resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityCenterDispatcher(this, 5)
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (type != 2) {
            mBinding.headerRoot.root.isGone = true
        }

        controller = NotificationController(urlOpener).apply {
            setOnSingleItemDeleteListener { msgId ->
                NormalDialog.NormalDialogFactory.newInstance(
                    getString(R.string.warn),
                    getString(R.string.notification_delete_dialog_single_desc),
                    getString(R.string.cancel_cap),
                    getString(R.string.delete_cap)
                ).apply {
                    onPositive = { viewModel.deleteMessages(intArrayOf(msgId)) }
                }.show(childFragmentManager, null)
            }
        }

        mBinding.toolbar.inflateMenu(R.menu.notification_menu)
        mBinding.toolbar.menu.getItem(1).isVisible = false
        mBinding.toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))
        mBinding.toolbar.setTitle(
            getString(
                when (type) {
                    1 -> R.string.notification_head_system
                    3 -> R.string.notification_head_comment
                    4 -> R.string.notification_head_follow
                    5 -> R.string.notification_head_writer
                    else -> R.string.message_list_title
                }
            )
        )
        mBinding.toolbar.setNavigationOnClickListener(BackClickListener(this))
        mBinding.messageListRefresh.setOnRefreshListener(RefreshListener(this))

        val layoutManager = LinearLayoutManager(requireContext())
        mBinding.messageList.run {
            this.layoutManager = layoutManager
            adapter = controller.adapter
            addItemDecoration(SpacingItemDecoration())
        }

        loadMoreListener = NotificationLoadMoreListener(
            this@NotificationFragment,
            mBinding.messageList.layoutManager ?: LinearLayoutManager(requireContext())
        )
        mBinding.messageList.addOnScrollListener(loadMoreListener)

        stateHelper = DefaultStateHelper(mBinding.messagePageState).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.ic_book_detail_comment_empty,
                getString(R.string.there_is_nothing)
            )
            showErrorState(getString(R.string.something_went_wrong), ActivityCenterClickListener(this@NotificationFragment, 11))
        }

        listStateHelper = DefaultStateHelper(mBinding.messageListState).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.ic_book_detail_comment_empty,
                getString(R.string.there_is_nothing)
            )
            showErrorState(getString(R.string.something_went_wrong), DetailClickListener(this@NotificationFragment, 15))
        }

        if (type == 2) {
            mBinding.headerRoot.clSystem.setOnClickListener(
                MultiClickListener(
                    this@NotificationFragment,
                    17
                )
            )

            mBinding.headerRoot.clComment.setOnClickListener(
                DispatchingClickListener(
                    this@NotificationFragment,
                    13
                )
            )

            mBinding.headerRoot.clFollow.setOnClickListener(
                SwitchClickListener(
                    this@NotificationFragment,
                    11
                )
            )

            mBinding.headerRoot.clWriter.setOnClickListener(
                ClickActionListener(
                    this@NotificationFragment,
                    12
                )
            )
        }

        addDisposable {
            viewModel._messageList.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    loadMoreListener.setHasMoreData(true)
                    mBinding.messageListRefresh.isRefreshing = false
                    when (val state = result.state) {
                        ResourceState.Success -> {
                            // 首次列表加载正常
                            hasLoaded = true
                            result.data?.let { page ->
                                if (type == 2) {
                                    // 是首页
                                    mBinding.headerRoot.clWriter.isVisible =
                                        page.typeList.any { it.type == 5 }
                                    page.typeList
                                        .filter { it.type != 2 }
                                        .forEach {
                                            val unreadView = when (it.type) {
                                                1 -> mBinding.headerRoot.tvSystemUnread
                                                3 -> mBinding.headerRoot.tvCommentUnread
                                                4 -> mBinding.headerRoot.tvFollowUnread
                                                5 -> mBinding.headerRoot.tvWriterUnread
                                                else -> mBinding.headerRoot.tvSystemUnread
                                            }
                                            unreadView.text = if (it.unreadNum >= 99) {
                                                "99+"
                                            } else {
                                                it.unreadNum.toString()
                                            }
                                            unreadView.isVisible = it.unreadNum > 0
                                        }
                                }
                                if (page.list.isNullOrEmpty()) listStateHelper.showEmpty()
                                else {
                                    totalMsgIds.run {
                                        clear()
                                        addAll(page.list.map { it.id })
                                    }
                                    listStateHelper.showContent()
                                    controller.setData(page.list)
                                    mBinding.toolbar.menu.getItem(0).isVisible = true
                                }
                                stateHelper.showContent()
                            }
                        }
                        is ResourceState.Error -> stateHelper.showError()
                        else -> Unit
                    }
                }
                .subscribe()
        }
        addDisposable {
            viewModel._moreMessages.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    loadMoreListener.setIsLoadMore(true)
                    when (val state = result.state) {
                        ResourceState.Success -> result.data?.run {
                            list.filterNot { totalMsgIds.contains(it.id) }
                                .apply {
                                    if (isEmpty()) {
                                        stateHelper.showContent()
                                        loadMoreListener.setHasMoreData(false)
                                        controller.showLoadMoreEnded()
                                    } else {
                                        totalMsgIds.addAll(map { it.id })
                                        controller.addData(this)
                                    }
                                }
                        }
                        is ResourceState.Empty -> {
                            stateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }
                        is ResourceState.Error -> {
                            ToastUtil.show(
                                requireContext(),
                                ErrorMessages.format(requireContext(), state.message, state.code)
                            )
                            controller.showLoadMoreFailed()
                        }
                        ResourceState.EmptyStatus -> {
                            controller.showLoadMoreEnded()
                        }
                        else -> {}
                    }
                }
                .subscribe()
        }
        addDisposable {
            viewModel._delMessage.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { msg ->
                    if (isDetached) return@doOnNext
                    ToastUtil.show(
                        requireContext(),
                        ErrorMessages.format(requireContext(), msg.desc, msg.code)
                    )
                }
                .subscribe()
        }
        addDisposable {
            viewModel._delItems.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { ids ->
                    if (isDetached) return@doOnNext
                    val remaining = controller.deleteData(ids)
                    if (editMode) exitEditing()
                    // 列表已删空时重新请求
                    if (remaining == 0) {
                        viewModel.disposables.clear()
                        viewModel.requestMessageList(isHeader = false)
                    }
                }
                .subscribe()
        }
    }
}
