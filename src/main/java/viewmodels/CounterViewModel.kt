/*
 * Holds an integer count as LiveData that survives configuration changes.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CounterViewModel: ViewModel() {

    val count = MutableLiveData<Int>()

}
