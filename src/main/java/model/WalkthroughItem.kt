package model

import androidx.annotation.DrawableRes

/**
 * One walkthrough page: its title, the text under it and its art.
 */
data class WalkthroughItem(
    val title: String,
    val description: String,
    @DrawableRes val image: Int
)
