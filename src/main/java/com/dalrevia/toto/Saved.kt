/*
 * Realm-persisted record of six integers, b1 to b6, keyed by a Long primary key id.
 */
package com.dalrevia.toto

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Saved (
    @PrimaryKey
    var id: Long = 0,
    var b1: Int = 0,
    var b2: Int = 0,
    var b3: Int = 0,
    var b4: Int = 0,
    var b5: Int = 0,
    var b6: Int = 0
) : RealmObject()
