/*
 * Makes the Checkable children of a LinearLayout behave as one single-choice group. Children get
 * an id and this layout as their click listener, either after inflation or through addView. A
 * click on a Checkable child goes to setChecked, which checks it, unchecks the previous choice,
 * stores checkedId and notifies the listener. Clicking the current choice again calls onReselected
 * instead.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

class RadioGroupLayout : LinearLayout, View.OnClickListener {

    var listener: OnCheckedChangeListener? = null
    /**
     * -1 equals View.NO_ID and means nothing is checked.
     */
    var checkedId: Int = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int)
        fun onReselected()
    }

    override fun addView(child: View) {
        super.addView(child)
        // An id is required because setChecked finds children by id.
        if (child.id == NO_ID) {
            child.id = generateViewId()
        }
        // Replaces any click listener the child already had.
        child.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v is Checkable) {
            setChecked(v.id)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.id == NO_ID) {
                child.id = generateViewId()
            }
            child.setOnClickListener(this)
        }
    }

    fun setChecked(id: Int) {
        // This check runs before the view lookup, so repeating the current id never changes the
        // checked state.
        if (id == checkedId) {
            listener?.onReselected()
            return
        }
        val button = findViewById<View>(id)
        // If an id does not resolve to a Checkable view, nothing changes and no callback fires.
        if (button is Checkable) {
            button.isChecked = true
            if (checkedId != NO_ID) {
                (findViewById<View>(checkedId) as? Checkable)?.isChecked = false
            }
            checkedId = id
            listener?.onCheckedChanged(this, id)
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }
}
