/*
 * A loading dialog that shows a fixed layout and resizes its window every time it starts.
 */
package app.framework.common.ui.share

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup.LayoutParams
import com.fingerread.app.R

class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dia_share_loading)
    }

    public override fun onStart() {
        super.onStart()
        // Width is 57% of the display; a 1080-pixel-wide screen gives 615.6, truncated by toInt to
        // 615 pixels.
        val width = context.resources.displayMetrics.widthPixels * 0.57f
        val window = window
        window?.setLayout(width.toInt(), LayoutParams.WRAP_CONTENT)
    }
}
