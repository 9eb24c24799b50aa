/* Stand-in for Realm's @PrimaryKey (io.realm.annotations); see io/realm/Realm.kt. */
package io.realm.annotations

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class PrimaryKey
