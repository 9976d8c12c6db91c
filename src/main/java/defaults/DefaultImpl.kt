/*
 * Empty ComponentBinder implementation with two constructors.
 */
package defaults

class DefaultImpl : ComponentBinder {
    constructor()
    /**
     * x is ignored; this builds the same object as the no-argument constructor.
     */
    constructor(x: Int) : this()
}
