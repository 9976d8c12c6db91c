/*
 * Implements Task with no members, and the Int constructor discards its value.
 */
package app.placeholder2

class NullTask() : Task {
    constructor(value: Int) : this()
}
