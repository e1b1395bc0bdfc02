/*
 * Marks providers of built-in declarations, adding no members of its own.
 */
package app.builtins2

import descriptors.Provider

interface BuiltInsProvider : Provider
