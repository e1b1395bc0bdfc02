// Stands in for kotlin-stdlib's internal kotlin.collections.EmptyList (not visible to app code): the
// copied error-type code reads its INSTANCE, the shared empty list that emptyList() returns.
package collections

object EmptyList {
    val INSTANCE: List<Nothing> = emptyList()
}
