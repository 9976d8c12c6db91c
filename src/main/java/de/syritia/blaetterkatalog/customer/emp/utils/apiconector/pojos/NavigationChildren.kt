package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos

/**
 * All categories below [navigation], depth first.
 */
fun getAllChildren(navigation: Navigation): List<Navigation> =
    navigation.children.orEmpty().flatMap { listOf(it) + getAllChildren(it) }
