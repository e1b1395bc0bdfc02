/*
 * Base item holding one title string; it is open so subtitled items can extend it.
 */
package app.contacts

open class TitledItem(val title: String)
