/*
 * A privacy-agreement screen whose text comes from a tagged string resource; the tags become
 * clickable spans that open a web page in ExternalWebActivity. Agree is handled by a
 * BookDetailClickListener2 dispatcher that reads mainViewModel, Disagree finishes the whole
 * activity, and Back pops the parent fragment manager's back stack. The view binding exists only
 * between onCreateView and onDestroyView. Through ScreenAutoTracker the fragment also reports a
 * screen name and a title property to analytics.
 */
package app.framework.common.ui.splash

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.BookDetailClickListener2
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.web.ExternalWebActivity
import app.ui.binding.PrivacyBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.util.TagTextParser
import com.fingerread.app.R
import org.json.JSONObject

class PrivacyAgreementFragment : Fragment(), ScreenAutoTracker {

    // A Lazy itself (read with .value): the Agree dispatcher records the agreement through it.
    val mainViewModel: Lazy<MainViewModel> = lazy {
        // Scoped to the activity, so this returns the same MainViewModel instance that other users
        // of the activity get from an identically scoped provider.
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(
            MainViewModel::class.java
        )
    }
    private var binding: PrivacyBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is registered as the lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            PrivacyBinding.bind(inflater.inflate(R.layout.dialog_privacy_agreement, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not kept in memory; any binding!! access after this
        // point would throw.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tagParser = TagTextParser(getString(R.string.splash_privacy_desc))
        tagParser.parseTags()
        // Any tagged link in the text opens the privacy agreement page
        tagParser.clickListener = object : TagTextParser.OnTagClickListener {
            override fun onTagClick(url: String) {
                ExternalWebActivity.Navigator.navigate(requireContext(),
                    "https://h5.reader.example/v1/h5/common/privacyAgreement.html")
            }
        }
        // Without LinkMovementMethod, the clickable spans set below would not respond to taps.
        binding!!.privacyDesc.movementMethod = LinkMovementMethod.getInstance()
        binding!!.privacyDesc.text = TagTextParser.buildSpannable(tagParser, requireContext())
        // Agreeing (BookDetailClickListener2 kind 19) starts the background work, removes this
        // fragment, records the agreement and starts the main screen again.
        binding!!.privacyAgree.setOnClickListener(BookDetailClickListener2(this, 19))

        binding!!.privacyDisagree.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun getScreenUrl(): String {
        return "privacy_agreement"
    }

    override fun getTrackProperties(): JSONObject {
       return JSONObject().apply { put("\$title","privacy_agreement") }
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
