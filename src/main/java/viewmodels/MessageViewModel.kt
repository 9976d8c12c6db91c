/*
 * Holds one observable text message shared through a ViewModel.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MessageViewModel : ViewModel() {

    /**
     * Has no initial value until one is set.
     */
    val message = MutableLiveData<String>()

}
