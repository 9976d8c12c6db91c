/*
 * Holds one ShopApi instance, exposed to Java callers as a plain field.
 */
package app.rest

class EmpShopApiHolder(
    @JvmField val empShopApi: ShopApi,
)
