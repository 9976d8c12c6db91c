/*
 * A stateless Placeholder whose Int constructor ignores its argument.
 */
package app.placeholder

class EmptyHolder() : Placeholder {
    constructor(i: Int) : this()
}
