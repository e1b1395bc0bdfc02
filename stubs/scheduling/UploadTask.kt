/*
 * Stand-in for datatransport's Uploader (transport-runtime; its event store is private there): the
 * store whose pending events an upload loads.
 */
package scheduling

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class UploadTask(val eventStore: EventStore)
