package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An entry of the sliding menu's link list (BuildConfig.menuTitles/menuImages/menuLinks): its title, icon and the page it opens. */
class MenuItem(@StringRes val title: Int, @DrawableRes val image: Int, @StringRes val link: Int)
