/*
 * Wraps an ArrayList; the list constructor copies its input and treats null as empty.
 */
package app.holder

class ItemList<T>(
        val items: ArrayList<T> = arrayListOf()
) {
    constructor(orderList: List<T>?) :
            this(ArrayList<T>(orderList ?: ArrayList<T>(0)))
}
