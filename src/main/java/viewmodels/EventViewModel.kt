package viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.json.JSONObject
import com.zenvoto.EventHandler

/**
 * Listener that keeps the data of the latest received event.
 */
class EventViewModel(): ViewModel(), EventHandler {

    /**
     * Holds only the latest event's data. Each event replaces the previous one, and null data is
     * stored as null.
     */
    val events = MutableLiveData<JSONObject?>()

    /**
     * Called for each received event, sets its data as the current value.
     */
    override fun onEvent(context: Context, eventName: String, eventData: JSONObject?) {
        eventData?.toString()
        // Setting value directly requires the main thread. LiveData throws if onEvent runs on
        // another thread.
        events.value = eventData
    }

}
