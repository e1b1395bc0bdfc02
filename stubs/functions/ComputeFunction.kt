/*
 * Stand-in for the compute function kotlin-reflect's per-class cache (ConcurrentHashMapCache, internal)
 * is built with: the value computed for a class. app/logging/ForwardingLogger keeps it beside its map.
 */
package functions

typealias ComputeFunction = (Class<*>) -> Any?
