package app.pager

/** A pager told of each new location fix, so its pages show fresh distances. */
interface PagerContract {
    fun onUpdate()
}
