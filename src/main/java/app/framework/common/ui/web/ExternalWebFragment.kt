/*
 * Hosts a WebView page given by a URL argument. When that page's host is one of the app's portal
 * hosts, it also opens a JavaScript bridge through which the page can read the user token and IDs,
 * start login, payment, sharing and native routes, and report purchases. Navigation is filtered by
 * host: allowed http(s) links stay in the WebView through loadPage, and every other link goes out
 * as an ACTION_VIEW intent. Local broadcasts tie instances together: a purchase reported by one
 * page reloads the others, a login reloads this page, and a purchase success calls back the
 * JavaScript function recorded when payment was opened.
 */
package app.framework.common.ui.web

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.offline.AppGlobals
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.share.ShareDialogFragment
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import app.ui.binding.WebViewBinding
import device.AppIdentity
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.SoftInputAdjuster
import imageloader.ImageLoader
import jsbridge.JsBridgeBase
import jsbridge.JsBridgeDelegate
import jsbridge.JsBridgeProxy
import navigation.UrlRouter
import org.json.JSONException
import org.json.JSONObject
import java.io.FileOutputStream

class ExternalWebFragment : BaseBindingFragment2<WebViewBinding>() {
    /**
     * Read lazily from the arguments written by newInstance. A missing key yields "0", which is
     * passed as the book ID when a purchase is tracked.
     */
    private val sourceBookId: String by lazy {
        arguments?.getString("source_book_id") ?: "0"
    }

    /**
     * When true, every link tapped in the page opens in a new ExternalWebActivity after login
     * instead of loading here.
     */
    private val fromFeedBack: Boolean by lazy {
        arguments?.getBoolean("from_feed_back") ?: false
    }

    /**
     * Scoped to the host activity, so other fragments of that activity asking for this type get
     * the same instance. It receives page titles and the bridge's menu items.
     */
    private val viewModel: WebReportStateViewModel by activityViewModels()

    /**
     * Hooked up with a global layout listener in onResume and unhooked in onPause. Its references
     * are cleared in onDestroyView.
     */
    private lateinit var layoutGuard: SoftInputAdjuster
    private lateinit var stateHelper: DefaultStateHelper
    private lateinit var jsDelegate: JsBridgeDelegate
    /**
     * Set in onCreate from the "url" argument, defaulting to an empty string. That string has a
     * null host, so loadPage loads nothing for it.
     */
    private lateinit var pageUrl: String
    private lateinit var title: String
    /**
     * Holds the path of the report screenshot only between writing the file and handing it to the
     * report dialog.
     */
    private var snapshotPath: String? = null
    /**
     * Set when the page opens a file chooser and consumed once in onActivityResult. It must
     * receive exactly one value, which is null when nothing was picked.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var showTitleBar = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebViewBinding {
        val root = inflater.inflate(R.layout.external_web_frag, container, false)
        return WebViewBinding.bind(root)
    }

    /** The bridge's login, payment and file picker start screens for a result. */
    override fun isBookDetail() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 100 is the login started by the bridge's openLogin. A successful login reloads the
        // page so it sees the new session.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            binding.webView.reload()
        } else if (requestCode == 2020) {
            // Payment results are forwarded to the child shown under the tag
            // "PaymentDialogFragment", if one exists.
            val paymentFragment = childFragmentManager.findFragmentByTag("PaymentDialogFragment")
            paymentFragment?.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == REQUEST_CODE_ATTACHMENT) {
            // A cancelled pick or missing data leaves results null. Null must still be delivered
            // so the WebView can accept another chooser request.
            var results: Array<Uri>? = null
            if (data != null) {
                val dataString = data.dataString
                val clipData = data.clipData
                // Multiple selections arrive as clip data, one URI per item.
                if (clipData != null) {
                    results = Array(clipData.itemCount) {
                        clipData.getItemAt(it).uri
                    }
                }
                // When the intent also carries a data string, it replaces the clip-data array. For
                // example, two clipped items plus a data string yield a one-element array.
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
            // Cleared after delivery so a later result with this code cannot reach a callback that
            // has already been answered.
            fileCallback?.onReceiveValue(results)
            fileCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw behind a transparent status bar
        activity?.run {
            // The flags let the layout extend under the status bar, which is made transparent so
            // the page shows through.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        arguments?.run {
            // These keys are written by newInstance. If no arguments were given, showTitleBar
            // stays false.
            pageUrl = getString("url", "")
            showTitleBar = getBoolean("show_title_bar")
        }

        // Go back inside the WebView before leaving the page
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Registered with this fragment as owner, so it is dropped when the fragment is
                // destroyed. Until then it consumes every back press.
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        activity?.finish()
                    }
                }
            })

        // The app's display label becomes the title. If the package lookup throws, the title stays
        // an empty string.
        val appContext = requireContext().applicationContext
        var label: CharSequence = ""
        if (appContext != null) {
            try {
                val pm = appContext.packageManager
                val applicationInfo = pm.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                label = applicationInfo.loadLabel(pm)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        title = label.toString()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate wraps this WebView. It is used later to call JavaScript functions from menu
        // items and purchase callbacks.
        jsDelegate = JsBridgeDelegate(binding.webView)
        // Register broadcast receivers
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(refreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        // All three receivers are unregistered in onDestroyView, so registration follows the
        // view's lifecycle rather than the fragment's.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(purchaseReceiver, IntentFilter("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS"))

        layoutGuard =
            SoftInputAdjuster(requireActivity())
        // Whether JavaScript and the bridge are enabled is decided once, from the starting URL.
        // Pages reached later keep this setup.
        val host = Uri.parse(pageUrl).host
        if (host != null && isPortalHost(host)) {
            // The delegate holds the WebView through a reference. A missing one aborts view
            // creation with an exception instead of running without the bridge.
            val delegateRef = jsDelegate.webViewRef ?: throw IllegalStateException("WebView is Null!!!")
            delegateRef.get().settings.javaScriptEnabled = true
            binding.webView.run {
                settings.run {
                    javaScriptEnabled = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    displayZoomControls = false
                    builtInZoomControls = false
                    domStorageEnabled = true
                    userAgentString = USER_AGENT_STRING
                    setSupportZoom(false)
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                // These names are removed so that "AndroidProxy", added below, is the interface
                // this code exposes to pages.
                removeJavascriptInterface(JAVASCRIPT_NAME_SEARCH_BOX_JAVA_BRIDGE)
                removeJavascriptInterface(JAVASCRIPT_NAME_ACCESSIBILITY)
                removeJavascriptInterface(JAVASCRIPT_NAME_ACCESSIBILITY_TRAVERSAL)
            }
            // The proxy forwards page calls to JsBridgeHandler, whose methods reach back into this
            // fragment's binding and child fragment manager.
            val handler = JsBridgeHandler()
            val bridgeRef = jsDelegate.webViewRef ?: throw IllegalStateException("WebView is Null!!!")
            val bridgeView = bridgeRef.get()
            val proxy = JsBridgeProxy(bridgeView.context)
            proxy.handler = handler
            bridgeView.addJavascriptInterface(proxy, "AndroidProxy")
        }
        // Without a title bar, the page draws full screen under the transparent status bar set in
        // onCreate.
        binding.header.isVisible = showTitleBar
        //error view
        stateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            // The retry action differs by mode. With a title bar, the start URL is reloaded as is,
            // without the parameters and headers that loadPage adds for portal hosts.
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                if (showTitleBar) {
                    binding.webView.loadUrl(pageUrl)
                } else {
                    loadPage(pageUrl)
                }
            }
        }
        // toolbar setting
        binding.toolbar.run {
            inflateMenu(R.menu.web_menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.web_action_refresh -> {
                        // Progress is reset before the reload because onProgressChanged never
                        // writes 100 and onPageFinished hides the bar.
                        binding.webProgress.progress = 0
                        binding.webProgress.visibility = View.VISIBLE
                        binding.webView.reload()
                        true
                    }
                    R.id.web_action_more -> {
                        createMenuDialog().show(childFragmentManager, null)
                        true
                    }
                    else -> false
                }
            }
            setNavigationOnClickListener {
                binding.webView.goBack()
            }
        }

        // Cookie policy
        CookieManager.getInstance().setAcceptCookie(true)
        // First-party cookies are accepted app-wide, while third-party cookies are refused for
        // this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, false)
        //web view client
        binding.webView.webViewClient = object : JsBridgeDelegate.WebClient() {
            override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                // WebView callbacks may arrive after the view is destroyed. Touching binding then
                // would fail, so these callbacks return early.
                if (this@ExternalWebFragment.view == null) return
                // Starting a load hides any error view left by an earlier failure.
                stateHelper.showContent()
                binding.webProgress.visibility = View.VISIBLE
                binding.webProgress.progress = 0
            }

            override fun onPageFinished(webView: WebView, url: String?) {
                super.onPageFinished(webView, url)
                if (this@ExternalWebFragment.view == null) return
                binding.webProgress.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                // This callback reports failures of page loads. The error view it shows offers the
                // retry set up above.
                if (isAdded) {
                    if (this@ExternalWebFragment.view == null) return
                    binding.webProgress.visibility = View.GONE
                    stateHelper.showError()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every branch returns true, so the WebView never follows a link by itself; this
                // method decides where each URL goes.
                if (fromFeedBack) {
                    requireLogin(source = "h5") {
                        ExternalWebActivity.Navigator.navigate(requireContext(), url)
                    }
                    return true
                }
                val uri = Uri.parse(url)
                // The prefix test accepts both http and https. An allowed host is loaded through
                // loadPage, so portal pages get their parameters and headers again.
                if (uri.scheme?.startsWith("http") == true && isAllowedNavigation(uri.host)) {
                    loadPage(url)
                    return true
                } else {
                    // Other schemes and disallowed hosts are handed to any app that can view them.
                    // If none exists, the exception is only logged and the page stays where it is.
                    val context = requireContext()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // This overload delegates to the string version so both paths make the same
                // decision.
                val url = request.url.toString()
                return shouldOverrideUrlLoading(view, url)
            }
        }
        //webview chrome client
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (this@ExternalWebFragment.view == null) return
                // The bar keeps its last value below 100, and onPageFinished hides it when loading
                // ends.
                if (newProgress == 100) {
                    return
                }
                binding.webProgress.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (activity == null) return
                // Titles that are only a URL, as when a page has no title, are skipped so the
                // toolbar does not show an address.
                if (!Patterns.WEB_URL.matcher(title).matches()) {
                    binding.toolbar.setTitle(title)
                    viewModel.errorMessage.postValue(title)
                }
            }

            @Suppress("NewApi")
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Stored until onActivityResult answers with the picked URIs or with null.
                fileCallback = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra("data", true)
                intent.type = "*/*"
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*")
                // The same request code is matched in onActivityResult to route the result to
                // fileCallback.
                startActivityForResult(Intent.createChooser(intent, ""), REQUEST_CODE_ATTACHMENT)
                return true
            }
        }
        // Pull to refresh is disabled, so the listener below runs only if the layout is enabled
        // again.
        binding.webRefreshLayout.isEnabled = false
        binding.webRefreshLayout.setOnRefreshListener {
            binding.webView.reload()
        }
        // The first load happens only after both clients are set, so its start, progress and
        // errors are all observed.
        loadPage(pageUrl)
    }

    /**
     * For portal hosts, appends user_id and lang and sends channel and version headers. Other
     * hosts are loaded unchanged, and a URL with no host loads nothing.
     */
    private fun loadPage(url: String) {
        val host = Uri.parse(url).host
        if (host != null) {
            if (isPortalHost(host)) {
                val uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("user_id", RepositoryProvider.getUserCount().toString())
                    .appendQueryParameter("lang", RepositoryProvider.languageTag)
                    .build()
                val urlWithParams = uri.toString()
                val headers = ArrayMap<String, String>()
                headers["X-App-Channel"] = AppIdentity.channel
                headers["X-App-Version"] = com.elritix.common.network.ApiConfig.APP_VERSION
                binding.webView.loadUrl(urlWithParams, headers)
            } else {
                binding.webView.loadUrl(url)
            }
        }
    }

    /**
     * Matching is case-insensitive, so "M.BookPortal.Example" lowercases into a subdomain match.
     * "xbookportal.example" fails because the suffix test requires the leading dot.
     */
    private fun isPortalHost(host: String): Boolean {
        val name = host.lowercase()
        // Also the app's own H5 pages: those it names (help, privacy, terms) and those its server
        // serves under the API base (events).
        return name == "bookportal.example" || name.endsWith(".bookportal.example") ||
            name == "h5.reader.example" || name == Uri.parse(AppGlobals.BASE_URL).host
    }

    /**
     * Pages that started outside the portal hosts may navigate anywhere. Portal pages may go only
     * to portal hosts or hosts on ALLOWED_HOST, and a URL without a host is refused.
     */
    private fun isAllowedNavigation(host: String?): Boolean {
        val pageHost = Uri.parse(pageUrl).host
        if (pageHost == null || !isPortalHost(pageHost)) return true
        val name = host?.lowercase() ?: return false
        return isPortalHost(name) || ALLOWED_HOST.any {
            // Each entry is compared without its leading dot. So ".reader-one.example" admits
            // "reader-one.example" and "pay.reader-one.example" but not "xreader-one.example".
            val entry = it.removePrefix(".")
            name == entry || name.endsWith(".$entry")
        }
    }

    override fun onDestroyView() {
        // Clearing these references stops the adjuster from holding the destroyed view tree.
        layoutGuard.run {
            contentView = null
            layoutParams = null
            observer = null
        }
        // Destroyed before super.onDestroyView, while binding is still available.
        binding.webView.destroy()
        super.onDestroyView()
        // requireContext still works here because the fragment stays attached while its view is
        // destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(purchaseReceiver)
    }

    override fun onPause() {
        super.onPause()
        layoutGuard.run {
            // The listener can only be removed through a live observer.
            if (observer?.isAlive == true) {
                observer?.removeOnGlobalLayoutListener(onGlobalLayout)
            }
        }
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        layoutGuard.run {
            // Refresh the observer once the previous one is no longer alive
            if (observer?.isAlive != true) {
                // A ViewTreeObserver can stop being alive, so a fresh one is fetched from the
                // content view before the listener is added.
                observer = contentView?.viewTreeObserver
            }
            observer?.addOnGlobalLayoutListener(onGlobalLayout)
        }
        // Resumes the WebView that was paused in onPause.
        binding.webView.onResume()
    }

    /**
     * Builds the overflow dialog used both by the toolbar's more item and by the bridge's
     * showMenu. Each call creates a new dialog.
     */
    fun createMenuDialog(): MenuDialog {
        val menuDialog = MenuDialog()
        // Items from the page carry an "action" that names a JavaScript function, which is called
        // with an empty object. An item without one only closes the dialog.
        menuDialog.onItemClick = { bundle ->
            bundle.getString("action")?.let {
                jsDelegate.callFunction(it, JSONObject())
            }
            menuDialog.dismiss()
        }
        menuDialog.onActionSelected = { action ->
            when (action) {
                Action.REFRESH -> {
                    binding.webProgress.progress = 0
                    binding.webProgress.visibility = View.VISIBLE
                    binding.webView.reload()
                }

                Action.BACK -> {
                    binding.webView.goBack()
                }

                Action.FORWARD -> {
                    binding.webView.goForward()
                }

                Action.CLOSE -> menuDialog.dismiss()

                Action.REPORT -> {
                    // The snapshot comes from the WebView's drawing cache and is saved as a JPEG
                    // at quality 70 in the cache directory, overwriting the previous report's
                    // file.
                    binding.webView.isDrawingCacheEnabled = true
                    val drawingCache: Bitmap? = binding.webView.drawingCache
                    try {
                        val path = "${requireActivity().cacheDir}/webview_snapshot.jpg"
                        FileOutputStream(path).use { fos ->
                            drawingCache?.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                            drawingCache?.recycle()
                        }
                        // Set only after the file is written. If writing throws, the dialog
                        // receives a null photo path.
                        snapshotPath = path
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        drawingCache?.recycle()
                        binding.webView.isDrawingCacheEnabled = false
                        binding.webView.destroyDrawingCache()
                    }
                    val reportDialog = WebReportDialog()
                    reportDialog.arguments = Bundle().apply {
                        putString("web_url", binding.webView.url)
                        putString("photo_file", snapshotPath)
                    }
                    reportDialog.show(childFragmentManager, null)
                    // Reset so a later report cannot reuse this path.
                    snapshotPath = null
                }
            }
        }
        return menuDialog
    }

    /**
     * Handles page requests arriving through the "AndroidProxy" interface. It is an inner class so
     * it can use this fragment's binding, arguments and child fragment manager.
     */
    inner class JsBridgeHandler : JsBridgeBase() {
        /**
         * A missing key yields an empty string instead of a JSONException, and present values are
         * coerced to strings by getString.
         */
        private fun getStringOrEmpty(key: String, params: JSONObject): String {
            return try {
                params.getString(key)
            } catch (e: JSONException) {
                ""
            }
        }

        override fun getToken(): String {
            // When no token is stored, the page receives an empty string.
            return RepositoryProvider.store.userToken ?: ""
        }

        override fun getUserId(): Int {
            // A count of 0 is reported as -1; any other value passes through.
            return RepositoryProvider.getUserCount().takeIf { it != 0 } ?: -1
        }

        override fun getInstallId2(): String {
            return AppIdentity.getDeviceId(requireContext()) ?: ""
        }

        override fun isAllowedUrl(uri: String): Boolean {
            // The page may only ask for routes that the native router matches.
            return UrlRouter.RouteMatcher.isNativeRoute(uri)
        }

        override fun openLogin() {
            // Request code 100 is handled in onActivityResult, which reloads the page after a
            // successful login.
            startActivityForResult(
                LoginActivity.LoginNavigator.createIntent(requireContext()).apply {
                    putExtra("source_page", "h5")
                },
                100
            )
        }

        override fun trackEvent(params: Bundle, eventName: String) {
            params.toString()
            val bookId = sourceBookId
            // Every bundle value is turned into text, with null values becoming empty strings, so
            // the checks below work on strings.
            val paramsMap = params.keySet().associate { key ->
                key to (params.get(key)?.toString() ?: "")
            }
            // Only a purchase event with a numeric amount and a three-character currency code is
            // handled. Other events are ignored here.
            if (eventName == "purchase" &&
                paramsMap["amount"]?.toDoubleOrNull() != null &&
                paramsMap["currency"] != null &&
                paramsMap["currency"]?.length == 3
            ) {
                val amount = paramsMap["amount"]?.toDoubleOrNull()
                val currency = paramsMap["currency"] ?: "USD"
                if (amount != null) {
                    // The amount is sent in millionths; for example, 2.5 becomes 2500000.
                    ExternalEventTracker.trackPurchase(
                        amount = (amount * 1_000_000).toLong(),
                        currency = currency,
                        bookId = bookId
                    )
                    val purchaseValue = AnalyticsTracker.pendingPurchaseEvent?.get("purchase_value")
                    // The pending analytics purchase is completed only when its stored value
                    // equals this amount, compared as Float.
                    if (purchaseValue != null && (purchaseValue as Float) == amount.toFloat()) {
                        AnalyticsTracker.trackPurchaseComplete(null, true)
                    }
                }
                // Tagging the broadcast with this fragment's hash lets this fragment's
                // refreshReceiver skip its own reload, while other pages listening for the action
                // reload.
                val intent = Intent("elritix.intent.action.ACTION_H5_REFRESH")
                    .putExtra("sender", this@ExternalWebFragment.hashCode())
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(intent)
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
            }
        }

        override fun openPayment(functionId: String, product: JSONObject) {
            product.toString()
            //check params
            val productId = getStringOrEmpty("skuId", product)
            val paymentChannel = getStringOrEmpty("channelCode", product)
            val paymentType = getStringOrEmpty("paymentType", product)
            val orderType = getStringOrEmpty("type", product)
            val price = getStringOrEmpty("price", product)
            val currencyCode = getStringOrEmpty("currency", product)
            val eventId = getStringOrEmpty("eventId", product)
            val eventType = getStringOrEmpty("eventType", product)
            val countryCode = getStringOrEmpty("countryCode", product)
            //Update for Payment Callback
            if (functionId.isNotEmpty()) pendingFunctions[productId] = functionId
            // A missing SKU or channel, or the "payermax" channel without a payment type, takes
            // the create factory path. Otherwise every field, including countryCode, goes directly
            // into the arguments.
            if (productId.isEmpty() || paymentChannel.isEmpty() || (paymentChannel == "payermax" && paymentType.isEmpty())) {
                PaymentDialogFragment.create(
                    skuId = productId,
                    paymentChannel = paymentChannel,
                    paymentType = paymentType,
                    orderType = orderType.toIntOrNull(),
                    price = price,
                    currencyCode = currencyCode,
                    eventId = eventId,
                    eventType = eventType,
                    sourcePage = "h5"
                ).show(childFragmentManager, "PaymentDialogFragment")
            } else {
                // order_type becomes null when the type field is not an integer, as it does in the
                // factory call above.
                PaymentDialogFragment().apply {
                    arguments = bundleOf(
                        "source" to null,
                        "sku_id" to productId,
                        "payment_channel" to paymentChannel,
                        "payment_type" to paymentType,
                        "order_type" to orderType.toIntOrNull(),
                        "price" to price,
                        "currency_code" to currencyCode,
                        "source_page" to "h5",
                        "event_id" to eventId,
                        "event_type" to eventType,
                        "country_code" to countryCode
                    )
                }.show(childFragmentManager, "DirectPaymentFragment")
            }
        }

        override fun openRoute(uri: String) {
            // The source "h5" tags routes opened from the page.
            UrlRouter.openUrlWithSource(requireContext(), uri, "h5")
        }

        override fun applyTitleBarMetas(titlebarStyle: Bundle) {
            // Styling needs the view, so calls after it is destroyed are ignored, as are all calls
            // while the title bar is hidden.
            if (this@ExternalWebFragment.view == null) return
            if (showTitleBar) {
                titlebarStyle.getString("jssdk:titlebar:backgroudColor")?.let {
                    binding.toolbarImage.setBackgroundColor(Color.parseColor(it))
                }
                titlebarStyle.getString("jssdk:titlebar:backgroud")?.run {
                    ImageLoader.with(binding.toolbarImage).load(this).into(binding.toolbarImage)
                }
                // Defaults to "true". toBoolean accepts only "true" in any case, so any other
                // value selects the white icons and title text.
                val themeLight = titlebarStyle.getString("jssdk:titlebar:themeLight", "true")

                if (themeLight.toBoolean()) {
                    binding.toolbar.setTitleTextColor(Color.BLACK)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                    binding.toolbar.menu.findItem(R.id.web_action_refresh)
                        .setIcon(R.drawable.ic_webview_menu_refresh)
                    binding.toolbar.menu.findItem(R.id.web_action_more)
                        .setIcon(R.drawable.ic_webview_menu_more)
                } else {
                    binding.toolbar.setTitleTextColor(Color.WHITE)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp_white)
                    binding.toolbar.menu.findItem(R.id.web_action_refresh)
                        .setIcon(R.drawable.ic_webview_menu_refresh_white)
                    binding.toolbar.menu.findItem(R.id.web_action_more)
                        .setIcon(R.drawable.ic_webview_menu_more_white)
                }
            }
        }

        override fun updateMenus(menus: List<Bundle>) {
            // postValue may be called from any thread, and observers receive the list on the main
            // thread.
            viewModel.reportItems.postValue(menus)
        }

        override fun showMenu() {
            createMenuDialog().show(childFragmentManager, null)
        }

        override fun showToast(text: String?) {
            // A null text shows nothing.
            if (text != null) {
                Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
            }
        }

        override fun showShareDialog(title: String, des: String?, imgUrl: String?, link: String?) {
            ShareDialogFragment().apply {
                arguments = bundleOf(
                    "title" to title,
                    "des" to des,
                    "img_url" to imgUrl,
                    "link" to link
                )
            }.show(childFragmentManager, "ShareDialogFragment")
        }

        /**
         * Closes the whole host activity, not only this fragment.
         */
        override fun finishActivity() {
            requireActivity().finish()
        }
    }

    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                // A missing sender reads as 0. The page reloads unless the broadcast came from
                // this same fragment.
                if (intent.getIntExtra("sender", 0) != this@ExternalWebFragment.hashCode()) {
                    binding.webView.reload()
                }
            }
        }
    }

    private val loginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Goes through loadPage so a portal page reloads with the new user's user_id.
            loadPage(pageUrl)
        }
    }

    /**
     * Filled by openPayment and emptied by purchaseReceiver, with one entry per SKU.
     */
    private val pendingFunctions = mutableMapOf<String, String>() // <productId, functionName>

    private val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Broadcasts without a SKU, or for a SKU no page function is waiting on, are ignored.
            val productId = intent?.getStringExtra("sku") ?: return
            val function = pendingFunctions[productId] ?: return
            jsDelegate.callFunction(function, JSONObject(mapOf("sku" to productId)))
            // Removed after the call so a repeated success broadcast does not call the function
            // twice.
            pendingFunctions.remove(productId)
        }
    }

    companion object Factory {
        private const val REQUEST_CODE_ATTACHMENT = 1001
        private const val JAVASCRIPT_NAME_SEARCH_BOX_JAVA_BRIDGE = "searchBoxJavaBridge_"
        private const val JAVASCRIPT_NAME_ACCESSIBILITY = "accessibility"
        private const val JAVASCRIPT_NAME_ACCESSIBILITY_TRAVERSAL = "accessibilityTraversal"
        private const val USER_AGENT_STRING = "BookPortal/Android"

        /**
         * isAllowedNavigation strips a leading dot before matching. So each entry matches its host
         * and subdomains, and the last entry, without a dot, is matched the same way.
         */
        private val ALLOWED_HOST = listOf(
            ".reader-one.example",
            ".reader-two.example",
            ".reader-three.example",
            ".reader-four.example",
            ".reader-five.example",
            ".paypal.com",
            ".shareitpay.in",
            ".payermax.com",
            ".dlocal.com",
            ".paypalobjects.com",
            ".recaptcha.net",
            ".com.my",
            ".boost-my.com",
            ".online-metrix.net",
            ".grab.com",
            ".gcash.com",
            ".gcsh.app",
            ".dragonpay.ph",
            ".azurewebsites.net",
            ".paymaya.com",
            ".mcpayment.net",
            ".dana.id",
            ".reader-six.example",
            "reader-seven.example"
        )

        /**
         * The keys written here are the ones read in onCreate and by the lazy fields, so both
         * sides must change together.
         */
        fun newInstance(
            url: String,
            showTitleBar: Boolean = true,
            fromFeedBack: Boolean = false,
            sourceBookId: String = "0"
        ) = ExternalWebFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putBoolean("show_title_bar", showTitleBar)
                putBoolean("from_feed_back", fromFeedBack)
                putString("source_book_id", sourceBookId)
            }
        }
    }
}
