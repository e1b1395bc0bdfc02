/*
 * Stand-in for a client of play-services-base (internal; its real name is not recoverable from the
 * callers) that WebSupportBridge is built around. No member is called.
 */
package playservices

class PlayServicesClient
