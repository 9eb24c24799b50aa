/*
 * Stand-in for Realm's queries and results (io.realm), part of the replacement in Realm.kt.
 * Results stay live as Realm's do: each read runs the query on the store again.
 */
package io.realm

class RealmQuery<E : RealmObject>(val realm: Realm, private val clazz: Class<E>) {
    private val filters = ArrayList<Pair<String, Any?>>()

    fun equalTo(fieldName: String, value: Int?) = apply { filters.add(fieldName to value) }

    @Suppress("UNCHECKED_CAST")
    internal fun rows() = Realm.rows(clazz).filter { row -> filters.all { (name, value) -> row.field(name) == value } } as List<E>

    fun findFirst() = rows().firstOrNull()

    fun findAll() = RealmResults(this, null, Sort.ASCENDING)

    fun count() = rows().size.toLong()

    /**
     * Always returns a Long here, truncating any fractions; real Realm returns a Double for float
     * and double fields.
     */
    fun sum(fieldName: String): Number = rows().sumOf { (it.field(fieldName) as Number).toLong() }
}

class RealmResults<E : RealmObject> internal constructor(
    private val query: RealmQuery<E>,
    private val sortField: String?,
    private val sortOrder: Sort
) : AbstractList<E>() {
    val realm get() = query.realm

    private fun rows(): List<E> {
        val rows = query.rows()
        val key = { row: E -> row.field(sortField!!) as Comparable<*>? }
        return when {
            sortField == null -> rows
            sortOrder == Sort.DESCENDING -> rows.sortedWith(compareByDescending(key))
            else -> rows.sortedWith(compareBy(key))
        }
    }

    override val size get() = rows().size

    override fun get(index: Int) = rows()[index]

    fun sort(fieldName: String, sortOrder: Sort) = RealmResults(query, fieldName, sortOrder)

    fun deleteFromRealm(location: Int) {
        val row = get(location)
        Realm.rows(row.javaClass).remove(row)
    }
}

internal fun RealmObject.field(name: String): Any? =
    javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)
