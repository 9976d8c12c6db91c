/*
 * Sets the page type on the event's info, replacing earlier values.
 */
package analytics.event

import analytics.model.PageType

suspend fun AnalyticsEvent.WithPageTypeCoroutine(pageType: PageType) {
    this.eventInfo.pageType = pageType
}
