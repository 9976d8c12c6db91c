/*
 * Runtime-retained class annotation that marks a class as tracked, readable through reflection.
 */
package app.tracking

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Tracked
