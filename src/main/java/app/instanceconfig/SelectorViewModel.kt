/*
 * Keeps one SelectorUiState in a MutableStateFlow, and each setter replaces a single field through
 * update and copy. state and selectedInstance both expose that same flow, so collectors of either
 * see a new value for every change that differs from the current state.
 */
package app.instanceconfig

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import prefs2.AppPreferences

/** State of the developer instance dialog; the stored storefront password is its start value. */
class SelectorViewModel : ViewModel() {
    /**
     * The stored password is read only once, when the view model is created.
     */
    val mutableState = MutableStateFlow(SelectorUiState(storefrontPass = AppPreferences.getStorefrontPass()))
    val state: StateFlow<SelectorUiState> = mutableState
    val selectedInstance: StateFlow<SelectorUiState> = mutableState

    fun setUrlType(urlType: Int) = mutableState.update { it.copy(urlType = urlType) }

    fun setSandbox(sandbox: String) = mutableState.update { it.copy(sandbox = sandbox) }

    fun setOsf(osf: String) = mutableState.update { it.copy(osf = osf) }

    fun setFlavor(flavor: String) = mutableState.update { it.copy(flavor = flavor) }

    fun setLocale(locale: AppLocale) = mutableState.update { it.copy(environment = locale) }
}
