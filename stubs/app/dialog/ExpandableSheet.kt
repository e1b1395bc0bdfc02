/*
 * Stand-in for the expandable sheet whose header click app.ui.handlers.ScannerClickListener's kind 2
 * toggles: a shrunk class found neither in this code nor in a served library. Called members only.
 */
package app.dialog

class ExpandableSheet {
    var isExpanded = false
        private set

    fun expand() {
        isExpanded = true
    }

    fun collapse() {
        isExpanded = false
    }
}
