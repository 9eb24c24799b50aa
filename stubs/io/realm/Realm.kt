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
        rows(obj.javaClass).add(obj)
        return obj
    }

    fun beginTransaction() {}

    fun commitTransaction() {
        ObjectOutputStream(file!!.outputStream()).use { it.writeObject(store) }
    }

    fun close() {}

    companion object {
        private var file: File? = null
        private var store = HashMap<String, ArrayList<RealmObject>>()
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {
            file = File(context.filesDir, "default.realm")
            @Suppress("UNCHECKED_CAST")
            store = if (file!!.exists()) ObjectInputStream(file!!.inputStream()).use {
                it.readObject() as HashMap<String, ArrayList<RealmObject>>
            } else HashMap()
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance() = Realm()

        internal fun rows(clazz: Class<*>) = store.getOrPut(clazz.name) { ArrayList() }
    }
}

class RealmConfiguration private constructor(val schemaVersion: Long, val migration: RealmMigration?) {
    class Builder {
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null

        fun schemaVersion(version: Long) = apply { schemaVersion = version }

        fun migration(migration: RealmMigration) = apply { this.migration = migration }

        fun build() = RealmConfiguration(schemaVersion, migration)
    }
}

fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

class DynamicRealm {
    val schema = RealmSchema()
}

class RealmSchema {
    val classes = LinkedHashMap<String, RealmObjectSchema>()

    fun create(className: String) = RealmObjectSchema().also { classes[className] = it }
}

class RealmObjectSchema {
    val fields = LinkedHashMap<String, Class<*>>()

    fun addField(fieldName: String, fieldType: Class<*>) = apply { fields[fieldName] = fieldType }
}

abstract class RealmObject : Serializable

enum class Sort { ASCENDING, DESCENDING }
