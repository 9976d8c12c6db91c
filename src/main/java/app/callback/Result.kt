/*
 * Holds an optional value and an optional error, and both may be null together.
 */
package app.callback

class Result<T>(val value: T?, val error: Throwable?)
