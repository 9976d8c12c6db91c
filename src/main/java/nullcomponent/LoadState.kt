/*
 * Three loading stages; NullComponent.handleState accepts one but never reads it.
 */
package nullcomponent

internal enum class LoadState {
    IDLE,
    PENDING,
    FINISHED
}
