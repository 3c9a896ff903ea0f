/*
 * Holds observable report entries as bundles and an error message for observers.
 */
package app.framework.common.ui.web

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WebReportStateViewModel : ViewModel() {
    val reportItems = MutableLiveData<List<Bundle>>()
    val errorMessage = MutableLiveData<String>()
}
