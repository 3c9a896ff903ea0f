// Stand-in for material's DropdownMenuEndIconDelegate (exposed-dropdown end icon of a TextInputLayout)
// under the name R8 gave it in the app (e_2): the real fields and methods the app's dispatchers
// touch are private. h = the dropdown's text view, l = whether the edit text has focus, m = whether
// the end icon is checked; q() marks the popup state as changed, t(checked) sets the icon's checked
// state, u() shows or hides the dropdown. Written from the app's calls; holds only what they use.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class e_2 {
  public final AutoCompleteTextView h;
  public boolean l;
  public boolean m;
  public boolean dropdownPopupDirty;

  public e_2(AutoCompleteTextView view) {
    this.h = view;
  }

  public void q() {
    dropdownPopupDirty = true;
  }

  public void t(boolean checked) {
    m = checked;
  }

  public void u() {
    if (h.isPopupShowing()) {
      h.dismissDropDown();
    } else {
      h.showDropDown();
    }
    t(h.isPopupShowing());
  }
}
