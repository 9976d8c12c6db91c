/*
 * Runs as a WorkManager Worker that fetches the user's basic data through ApiConnector and mirrors
 * the backstage club state into the ConfigStore singleton. A successful response whose club flag
 * is active is stored with Bsc.saveBscInformation. One whose flag is inactive clears the stored
 * data with Bsc.clearBscInformation. A failed response or an error passed to the second callback
 * is only logged and leaves storage as it was.
 */
package de.syritia.blaetterkatalog.customer.emp.bsc;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import io.c.d.e;

public class UpdateBscStateWorker extends Worker {

    public UpdateBscStateWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableWorker.b_2 doWork() {
        d.a.a_2.a(UpdateBscStateWorker.class.getName()).b("Job to update basic user data started!");

        // doWork hands two callbacks to accept and then returns SUCCESS. The returned value does
        // not depend on the response or on the error callback, so WorkManager treats every run as
        // completed.
        ConfigStore configStore = ConfigStore.getInstance();
        ApiConnector.getInstance().getBasicUserData().accept((e<ShopResponse<BasicUserDataResponse>>) basicUserDataResponseShopResponse -> {
            // On failure, only the error message and code are logged; getData is never read, and
            // stored club data stays unchanged.
            if (!basicUserDataResponseShopResponse.isSuccess()) {
                d.a.a_2.f("Basic user data call failed, because " + basicUserDataResponseShopResponse.getErrorMessage().getMessage() + " " + basicUserDataResponseShopResponse.getErrorMessage().getCode());
                return;
            }

            if (basicUserDataResponseShopResponse.getData().getUserAttributes().getBackstageClub().isActive()) {
                d.a.a_2.b("job updates bsc data in storage...");
                Bsc.saveBscInformation(configStore, basicUserDataResponseShopResponse.getData());
            } else {
                d.a.a_2.b("job clears bsc data in shared preference, bsc active flag is false...");
                Bsc.clearBscInformation(configStore);
            }
        }, (e<Throwable>) throwable -> {
            d.a.a_2.a(UpdateBscStateWorker.class.getName()).a(throwable);
        });

        // Indicate whether the task finished successfully with the Result
        return ListenableWorker.b_2.SUCCESS;
    }
}
