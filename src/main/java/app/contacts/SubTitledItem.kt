/*
 * Extends a titled item with a second, read-only subtitle string.
 */
package app.contacts

class SubTitledItem(
    title: String, val subTitle: String
) : TitledItem(title)
