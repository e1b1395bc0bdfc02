package app.holder

class ItemList(
        val items: ArrayList<Items> = arrayListOf()
) {
    /**
     * A null list gives an empty list; otherwise the elements are copied into a new ArrayList.
     */
    constructor(orderList: List<Items>?) :
            this(ArrayList<Items>(orderList ?: ArrayList<Items>(0)))
}
