/*
 * Holds one contact's name and mobile number, with a selection state that can change.
 */
package app.contacts

data class MultipleContactViewData(
    val name: String,
    val mobile: String,
    var type: SelectionType = SelectionType.Unselected
)
