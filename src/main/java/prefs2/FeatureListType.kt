package prefs2

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Feature
import types.TypeCapture

/**
 * Subclassing records List<Feature> in the superclass signature, which survives type erasure at
 * runtime.
 */
class FeatureListType : TypeCapture<List<Feature>>()
