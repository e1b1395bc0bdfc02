package descriptors

/**
 * Marker type that app.builtins2.BuiltInsProvider extends.
 */
interface Provider
