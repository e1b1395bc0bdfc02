/*
 * Marks whether a contact entry is selected; entries start Unselected.
 */
package app.contacts

enum class SelectionType {
    Unselected,
    Selected
}
