/*
 * Stand-in for one of the Google Analytics measurement SDK's internal components (play-services-measurement
 * is not served), the type app/logging/ComponentAdapter hands out. No member is called.
 */
package measurement

interface Settings
