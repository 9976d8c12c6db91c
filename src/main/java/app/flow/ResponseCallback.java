/*
 * One Consumer serving three RxJava callbacks, chosen by the integer given to the constructor.
 * With 0 it saves the customer and club status from a user-data response. With 1 it logs a
 * throwable to crash reporting. Any other value checks a feedback-send response and logs its error
 * code on failure.
 */
package app.flow;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.BackstageClub;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Customer;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.EmpDate;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import io.reactivex.rxjava3.functions.Consumer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;


import prefs2.CrashReporting;
import prefs2.SaveUserDataBlockingKt;

public final class ResponseCallback implements Consumer<Object> {

    public final int callbackType;

    public ResponseCallback(int callbackType) {
        this.callbackType = callbackType;
    }

    @Override
    public final void accept(Object responseObj) throws InterruptedException {
        // The object passed in must match this type's cast, otherwise accept throws
        // ClassCastException.
        switch (this.callbackType) {
            case 0:
                ShopResponse<BasicUserDataResponse> userDataResponse = (ShopResponse<BasicUserDataResponse>) responseObj;
                // On a failed response nothing is saved.
                if (!userDataResponse.isSuccess()) {
                    userDataResponse.getErrorMessage().getMessage();
                    userDataResponse.getErrorMessage().getCode();
                    return;
                }
                Customer customer = userDataResponse.getData().getUser();
                BackstageClub backstageClub = userDataResponse.getData().getUserAttributes().getBackstageClub();
                boolean isActive = backstageClub.isActive();
                EmpDate endDate = backstageClub.getEndDate();
                // Saves the customer, the club's active flag and its end date in one blocking
                // call.
                SaveUserDataBlockingKt.saveUserDataBlocking(customer, isActive, endDate);
                return;
            case 1:
                Throwable th = (Throwable) responseObj;
                CrashReporting.logThrowable(th);
                return;
            default:
                ShopResponse shopResponse = (ShopResponse) responseObj;
                // Only failures are logged; a successful response needs no action.
                if (!shopResponse.isSuccess()) {
                    CrashReporting.log("Failed to send Rating Dialog Feedback with code + "
                            + shopResponse.getErrorMessage().getCode());
                    return;
                }
                return;
        }
    }
}
