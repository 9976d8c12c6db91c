package app.campaign

import concurrency.HandlerHolder
import records.CampaignRecord
import repository.RecordResult
import repository.Repository
import tasks.CampaignRunnable
import timing.TimestampProvider

class CampaignSender(
    private val concurrentHandlerHolder: HandlerHolder,
    private val repository: Repository<CampaignRecord, RecordResult>,
    private val timestampProvider: TimestampProvider
) : CampaignSenderApi {

    /**
     * The task is posted rather than run here, so send returns before the campaign work starts,
     * and the work runs on the SDK handler's thread.
     */
    override fun send(campaignId: String, data1: String?, data2: String?) {
        concurrentHandlerHolder.sdkHandler.handler.let {
            // Runs the campaign task for this id, with this sender, on the SDK handler.
            it.post(
                CampaignRunnable(campaignId, 6, this)
            )
        }
    }

}
