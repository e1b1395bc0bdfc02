package app.dialog

/**
 * The expandable sheet whose header click app.ui.handlers.ScannerClickListener's kind 2 toggles.
 */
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
