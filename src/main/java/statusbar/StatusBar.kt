package statusbar

import android.view.Window
import util.WindowStyler

/** Lets the content draw behind a transparent status bar; [light] asks for dark status bar icons. */
fun Window.makeStatusBarTransparent(light: Boolean) {
    WindowStyler.applyTranslucentStatusBar(this)
    WindowStyler.setLightStatusBar(this, light)
}

/** Dark status bar icons when [light] is true, light icons when false. */
fun Window.setLightStatusBar(light: Boolean) = WindowStyler.setLightStatusBar(this, light)
