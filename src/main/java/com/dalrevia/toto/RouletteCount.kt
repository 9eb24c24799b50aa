/*
 * Realm model holding three int fields, num, count and dup, each defaulting to zero.
 */
package com.dalrevia.toto

import io.realm.RealmObject

open class RouletteCount(
    var num: Int = 0,
    var count: Int = 0,
    var dup: Int = 0
) : RealmObject()
