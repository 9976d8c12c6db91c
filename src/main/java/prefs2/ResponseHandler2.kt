/*
 * Saves the payload of a successful ShopResponse and then passes the same response down a callback
 * chain. The mode, fixed at construction, picks the payload type. Mode 0 writes app data fields to
 * AppPreferences as JSON, builds the logo path and hands translations to the owner's repository.
 * Any other mode saves instance details through the owner. A failed response stores nothing but is
 * still forwarded.
 */
package prefs2

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppData
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Stores the data of a successful response and then forwards the response to [next].
 * Mode 0 handles the app data response, any other mode the instance response.
 */
internal class ResponseHandler2(
    val owner: SessionManager,
    val next: ResultCallback?,
    private val mode: Int
) : ResultCallback {

    override fun accept(input: Any) {
        when (mode) {
            0 -> {
                // The generic cast is unchecked, so the input only has to be a ShopResponse here;
                // a mismatched payload type fails later, when data fields are read.
                val shopResponse10 = input as ShopResponse<AppData>
                if (shopResponse10.isSuccess) {
                    val appData = shopResponse10.data!!
                    AppPreferences.writeValueBlocking(AppPreferences.VERSION,
                        AppPreferences.gson.toJson(appData.version))
                    AppPreferences.writeValueBlocking(AppPreferences.BASE_CONFIG_UPDATES,
                        AppPreferences.gson.toJson(appData.baseConfig))
                    AppPreferences.writeValueBlocking(AppPreferences.MY_EMP_LIST_SECTIONS,
                        AppPreferences.gson.toJson(appData.accountItems))

                    val cfg = shopResponse10.data!!.baseConfig.configs
                    AppPreferences.writeValueBlocking(AppPreferences.LOGO_IMAGE_PATH,
                        cfg.imagePathSsl + cfg.imageFiles.value)

                    val loc = AppPreferences.getUsedLocale("de_DE")

                    val td = shopResponse10.data!!.translations
                    val base = td.translations
                    val repository = owner.translationRepository
                    val list = base?.locales?.translations
                    // Translations are saved only when the list is non-empty. The save runs on the
                    // IO dispatcher without being awaited, so accept returns and forwards before
                    // the save finishes.
                    if (list != null && list.isNotEmpty()) {
                        CoroutineScope(Dispatchers.IO).async {
                            repository.saveTranslations(loc, list.map { TranslationItem(it.key, it.locale, it.text) })
                        }
                    }
                }
                // This is forwarded on both success and failure, and it is skipped when next is
                // null.
                next?.accept(shopResponse10)
            }
            else -> {
                val shopResponse = input as ShopResponse<InstanceByResponse>
                if (shopResponse.isSuccess) {
                    val data = shopResponse.data!!
                    owner.saveInstance(data.locale, data.secureUrl, data.name, data.isBsc,
                        data.hasRetourePortal(), data.retoureUrl)
                }
                // In this mode next must be non-null; otherwise a NullPointerException is thrown
                // after the instance has already been saved.
                next!!.accept(shopResponse)
            }
        }
    }

}
