/*
 * Carries device hardware and display metrics as a deviceData payload. toMap turns every value
 * into a string and keeps each null as a null entry, so the map always has the same sixteen keys.
 * equals, hashCode and toString are written by hand over the same sixteen fields, which keeps them
 * consistent with one another. A field added to the class has to be added to all four methods.
 */
package app.payload

class ExtendedDeviceInfoPayload(
    val board: String?,
    val brand: String?,
    val device: String?,
    val model: String?,
    val hardware: String?,
    val manufacturer: String?,
    val version: String?,
    val density: Float?,
    val densityDpi: Int?,
    val scaledDensity: Float?,
    val xdpi: Float?,
    val ydpi: Float?,
    val heightPixels: Int?,
    val widthPixels: Int?,
    val runningOnEmulator: Boolean?,
) : Payload {
    // Never set by the constructor, so always reported as null.
    val runningOnRooted: Boolean? = null
    override val type: String
        get() = "deviceData"

    /**
     * Numbers and booleans go through their own toString, so a density of 2.75f becomes "2.75", a
     * densityDpi of 440 becomes "440" and true becomes "true"; strings pass through unchanged.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "board" to board,
            "brand" to brand,
            "device" to device,
            "model" to model,
            "hardware" to hardware,
            "manufacturer" to manufacturer,
            "version" to version,
            "density" to density?.toString(),
            "densityDpi" to densityDpi?.toString(),
            "scaledDensity" to scaledDensity?.toString(),
            "xdpi" to xdpi?.toString(),
            "ydpi" to ydpi?.toString(),
            "heightPixels" to heightPixels?.toString(),
            "widthPixels" to widthPixels?.toString(),
            "runningOnEmulator" to runningOnEmulator?.toString(),
            "runningOnRooted" to runningOnRooted?.toString()
        )
    }

    /**
     * Returns true for the same instance and false for null or any other type. Otherwise it
     * returns true only when all sixteen fields are equal, including runningOnRooted, with a null
     * matching only a null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtendedDeviceInfoPayload) return false
        return board == other.board &&
            brand == other.brand &&
            device == other.device &&
            model == other.model &&
            hardware == other.hardware &&
            manufacturer == other.manufacturer &&
            version == other.version &&
            density == other.density &&
            densityDpi == other.densityDpi &&
            scaledDensity == other.scaledDensity &&
            xdpi == other.xdpi &&
            ydpi == other.ydpi &&
            heightPixels == other.heightPixels &&
            widthPixels == other.widthPixels &&
            runningOnEmulator == other.runningOnEmulator &&
            runningOnRooted == other.runningOnRooted
    }

    /**
     * Folds the fields in the order equals checks them, multiplying the running value by 31 before
     * adding each field's hash and adding 0 for a null. An instance whose fields are all null
     * hashes to 0, and equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = board?.hashCode() ?: 0
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (hardware?.hashCode() ?: 0)
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (density?.hashCode() ?: 0)
        result = 31 * result + (densityDpi?.hashCode() ?: 0)
        result = 31 * result + (scaledDensity?.hashCode() ?: 0)
        result = 31 * result + (xdpi?.hashCode() ?: 0)
        result = 31 * result + (ydpi?.hashCode() ?: 0)
        result = 31 * result + (heightPixels?.hashCode() ?: 0)
        result = 31 * result + (widthPixels?.hashCode() ?: 0)
        result = 31 * result + (runningOnEmulator?.hashCode() ?: 0)
        result = 31 * result + (runningOnRooted?.hashCode() ?: 0)
        return result
    }

    /**
     * Names all sixteen fields in the same order as toMap and prints nulls as null.
     */
    override fun toString(): String {
        return "ExtendedDeviceInfoPayload(board=$board, brand=$brand, device=$device, model=$model" +
            ", hardware=$hardware, manufacturer=$manufacturer, version=$version, density=$density" +
            ", densityDpi=$densityDpi, scaledDensity=$scaledDensity, xdpi=$xdpi, ydpi=$ydpi" +
            ", heightPixels=$heightPixels, widthPixels=$widthPixels" +
            ", runningOnEmulator=$runningOnEmulator, runningOnRooted=$runningOnRooted)"
    }
}
