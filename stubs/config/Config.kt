/*
 * Stand-in for the Google Analytics measurement SDK's internal config component (play-services-measurement
 * is not served), the type app/logging/ComponentAdapter.getConfig hands out. No member is called.
 */
package config

interface Config
