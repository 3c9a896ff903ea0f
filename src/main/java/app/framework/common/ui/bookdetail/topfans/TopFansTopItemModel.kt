/*
 * Fills the three fixed top-fan slots of a TopFansBinding from the first three entries of topList,
 * loading each avatar and name. Entries past the third match no when branch and are skipped. After
 * the loop, the visibility of reward slots 2 and 3 is set from the list size alone. topList is
 * lateinit and must be set before bind.
 */
package app.framework.common.ui.bookdetail.topfans

import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.TopFansBinding
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import imageloader.ImageLoader
import app.model.BookReward

abstract class TopFansTopItemModel : ViewBindingEpoxyModelWithHolder<TopFansBinding>() {
    lateinit var topList: List<BookReward>
    override fun TopFansBinding.bind() {
        // The for loop advances this same iterator, so nextIndex stays in step with the loop
        // variable and gives 1, 2 and 3 for the first three items.
        val iterator = topList.listIterator()
        for (item in iterator) {
            // nextIndex() is one past the position of the current item
            when (iterator.nextIndex()) {
                // With fewer than three entries the unused slots are not written here, so they
                // keep what the view showed before.
                1 -> {
                    ImageLoader.with(this.topFansHead1)
                        .load(item.avatarUrl)
                        .apply(
                            RequestOptions().error(R.drawable.img_user).placeholder(R.drawable.img_user)
                        )
                        .into(this.topFansHead1)
                    this.fansName1.text = item.name
                }
                2 -> {
                    ImageLoader.with(this.topFansHead2)
                        .load(item.avatarUrl)
                        .apply(
                            RequestOptions().error(R.drawable.img_user).placeholder(R.drawable.img_user)
                        )
                        .into(this.topFansHead2)
                    this.fansName2.text = item.name
                }
                3 -> {
                    ImageLoader.with(this.topFansHead3)
                        .load(item.avatarUrl)
                        .apply(
                            RequestOptions().error(R.drawable.img_user).placeholder(R.drawable.img_user)
                        )
                        .into(this.topFansHead3)
                    this.fansName3.text = item.name
                }
            }
        }
        // Reward slots 2 and 3 follow the list size. A size of 2 shows only slot 2 and a size of 3
        // or more shows both. Any other size, including an empty list, hides both.
        when (topList.size) {
            // Reward slot 1 is never changed here; only slots 2 and 3 depend on the size.
            2 -> {
                topFansReward2.visibility = View.VISIBLE
                topFansReward3.visibility = View.GONE
            }
            in 3..Int.MAX_VALUE -> {
                topFansReward2.visibility = View.VISIBLE
                topFansReward3.visibility = View.VISIBLE
            }
            else -> {
                topFansReward2.visibility = View.GONE
                topFansReward3.visibility = View.GONE
            }
        }
    }
}
