/*
 * A use case that loads cached tracks from the repository, either all of them or only those in the
 * given request states.
 */
package domain.tracking

import data.entity.CachedTrack
import data.entity.TrackRequest
import data.repository.TrackRequestRepository

class GetCachedDataTracks(private val trackRequestRepository: TrackRequestRepository) {
    suspend operator fun invoke(params: Params): Result<List<CachedTrack>> {
        // An empty state list means no filter, so every cached track is fetched rather than none.
        return if (params.requestStates.isEmpty()) {
            trackRequestRepository.getAllCachedTracks()
        } else {
            trackRequestRepository.getCachedTracks(params.requestStates)
        }
    }

    /**
     * The request states to filter by, passed to the repository as given.
     */
    data class Params(val requestStates: List<TrackRequest.RequestState>)
}
