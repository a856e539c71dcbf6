package app.order2

import androidx.annotation.StringRes

/** A link of the side menu: the string resource holding its web address. */
class MenuItemModel(@StringRes val link: Int)
