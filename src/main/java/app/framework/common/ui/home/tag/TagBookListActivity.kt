/*
 * Opens a screen listing books for one tag. The companion builds a navigation intent for it, and
 * onCreate reads the keyword and optional section id back and hands them to a TagBookListFragment.
 */
package app.framework.common.ui.home.tag

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.c0_2
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity

class TagBookListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch with a data URI reads its query parameters, and any other launch reads intent
        // extras; a missing keyword becomes an empty string, while a missing section id stays
        // null.
        val keyword = intent.data.let { data ->
            if (data == null) intent.getStringExtra("keyword") ?: "" else data.getQueryParameter("keyword") ?: ""
        }
        val sectionId = intent.data.let { data ->
            if (data == null) intent.getStringExtra("section_id") else data.getQueryParameter("section_id")
        }
        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        val tagBookListFragment = TagBookListFragment().apply {
            arguments = bundleOf("keyword" to keyword, "section_id" to sectionId)
        }
        // android.R.id.content is the activity's content root, so the fragment fills the screen
        // without a layout of its own.
        transaction.replace(android.R.id.content, tagBookListFragment, null)
        transaction.commit()
    }

    companion object Navigator {
        fun openTagBooks(context: Context, tag: String, sectionId: String?) {
            val intent = Intent("elritix.intent.action.NAVIGATION").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                // A null section id leaves out the section_id parameter, which onCreate then reads
                // back as null.
                data = Uri.Builder().apply {
                    scheme("fingerread")
                    authority("navigator")
                    path("tagbooks")
                    appendQueryParameter("keyword", tag)
                    if (sectionId != null) appendQueryParameter("section_id", sectionId)
                }.build()
                setPackage(context.packageName)
            }
            context.startActivity(intent)
        }
    }
}
