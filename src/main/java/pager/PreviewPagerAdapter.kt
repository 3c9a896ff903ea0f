/*
 * Pages the feedback preview images. Each position gets a new fragment that carries its uri string
 * in arguments and shows it full-size in a zoomable PhotoView.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import imageloader.ImageLoader
import uk.co.senab.photoview.PhotoView

/**
 * One zoomable page per image of the feedback preview; [images] are the images' uri strings.
 */
class PreviewPagerAdapter(fragmentManager: FragmentManager, private val images: Array<String>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * One page per uri; an empty array shows no pages.
     */
    override fun getCount(): Int = images.size

    /**
     * The uri travels in arguments, so a fragment the manager re-creates from saved state still
     * finds it.
     */
    override fun getItem(position: Int): Fragment = PreviewImageFragment().apply {
        arguments = Bundle().apply { putString("image", images[position]) }
    }

    /** Shows one image in a PhotoView that fills the page. */
    class PreviewImageFragment : Fragment() {
        /**
         * The view is built in code, with no layout file.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            PhotoView(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The cast holds because onCreateView always returns a PhotoView. The Glide request
            // follows this fragment's lifecycle.
            ImageLoader.with(this).load(arguments?.getString("image")).into(view as PhotoView)
        }
    }
}
