package com.dalrevia.toto

/**
 * The 49 ball images, index = number - 1, shared by the roulette slots, the storage rows and the
 * statistics rows.
 */
val BALLS = intArrayOf(
    R.drawable.ball1, R.drawable.ball2, R.drawable.ball3, R.drawable.ball4, R.drawable.ball5,
    R.drawable.ball6, R.drawable.ball7, R.drawable.ball8, R.drawable.ball9, R.drawable.ball10,
    R.drawable.ball11, R.drawable.ball12, R.drawable.ball13, R.drawable.ball14, R.drawable.ball15,
    R.drawable.ball16, R.drawable.ball17, R.drawable.ball18, R.drawable.ball19, R.drawable.ball20,
    R.drawable.ball21, R.drawable.ball22, R.drawable.ball23, R.drawable.ball24, R.drawable.ball25,
    R.drawable.ball26, R.drawable.ball27, R.drawable.ball28, R.drawable.ball29, R.drawable.ball30,
    R.drawable.ball31, R.drawable.ball32, R.drawable.ball33, R.drawable.ball34, R.drawable.ball35,
    R.drawable.ball36, R.drawable.ball37, R.drawable.ball38, R.drawable.ball39, R.drawable.ball40,
    R.drawable.ball41, R.drawable.ball42, R.drawable.ball43, R.drawable.ball44, R.drawable.ball45,
    R.drawable.ball46, R.drawable.ball47, R.drawable.ball48, R.drawable.ball49
)
