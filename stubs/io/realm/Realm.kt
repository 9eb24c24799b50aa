/*
 * Stand-in for Realm (io.realm), whose served library needs Android's native libraries, which no
 * JVM here loads. A small working store with only the members the app calls: the objects live in
 * memory by class, every commit writes them all to a file under the app's files dir, and init
 * reads that file back. Only this replacement writes that file, always in the current schema, so
 * the configured migration never has to run here.
 */
package io.realm

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class Realm private constructor() {

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(this, clazz)

    fun <E : RealmObject> createObject(clazz: Class<E>): E = copyToRealm(clazz.newInstance())

    fun <E : RealmObject> copyToRealm(obj: E): E {
        // Duplicate primary keys are stored here, where real Realm throws. This stub also keeps
        // and returns the argument itself rather than a managed copy.
        rows(obj.javaClass).add(obj)
        return obj
    }

    /**
     * Has no write lock and no check, where real Realm throws on writes outside a transaction;
     * this store accepts them.
     */
    fun beginTransaction() {}

    fun commitTransaction() {
        ObjectOutputStream(file!!.outputStream()).use { it.writeObject(store) }
    }

    fun close() {}

    companion object {
        private var file: File? = null
        private var store = HashMap<String, ArrayList<RealmObject>>()

        @JvmStatic
        fun init(context: Context) {
            file = File(context.filesDir, "default.realm")
            @Suppress("UNCHECKED_CAST")
            store = if (file!!.exists()) ObjectInputStream(file!!.inputStream()).use {
                it.readObject() as HashMap<String, ArrayList<RealmObject>>
            } else HashMap()
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {}

        @JvmStatic
        fun getDefaultInstance() = Realm()

        internal fun rows(clazz: Class<*>) = store.getOrPut(clazz.name) { ArrayList() }
    }
}

class RealmConfiguration private constructor() {
    class Builder {
        fun schemaVersion(version: Long) = this

        fun migration(migration: RealmMigration) = this

        fun build() = RealmConfiguration()
    }
}

fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

class DynamicRealm {
    val schema = RealmSchema()
}

class RealmSchema {
    fun create(className: String) = RealmObjectSchema()
}

class RealmObjectSchema {
    fun addField(fieldName: String, fieldType: Class<*>) = this
}

abstract class RealmObject : Serializable

enum class Sort { ASCENDING, DESCENDING }
