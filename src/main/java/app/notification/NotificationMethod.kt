/*
 * Value object pairing a collapse id with an operation code, compared field by field. hashCode
 * mixes in EnumHelper.ordinal(operation) rather than the raw code, and equal objects still hash
 * alike because their operations match. toString shows the operation through dbOperationName.
 */
package app.notification

import app.helpers.AppContextHolder
import app.helpers.dbOperationName
import app.util.EnumHelper

class NotificationMethod(
    val collapseId: Int,
    val operation: Int
) {
    init {
        AppContextHolder.checkParameterNotNull(operation, "operation")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationMethod) return false

        if (collapseId != other.collapseId) return false
        if (operation != other.operation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = collapseId.hashCode()
        result = 31 * result + EnumHelper.ordinal(operation)
        return result
    }

    override fun toString(): String {
        return "NotificationMethod(collapseId=$collapseId, operation=${operation.dbOperationName})"
    }
}
