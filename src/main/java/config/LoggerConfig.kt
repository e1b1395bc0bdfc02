/*
 * Holds an app id with its version code as one value.
 */
package config

data class LoggerConfig(val appId: String, val versionCode: Int)
