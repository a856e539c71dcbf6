package com.gartebex.ui.navigation

import app.order2.CommentEditData
import app.order2.OrderOptionsParams
import app.order2.OrderShortInfo

// FailScreenData as the order screens build it, under their own argument names: the screen's key,
// what the retry reopens, and whether the failure was the connection.

/** The edit-comment screen: the retry gets the comment data back. */
fun FailScreenData(fragmentTag: String, commentEditData: CommentEditData, isNoInternet: Boolean) =
    FailScreenData(fragmentTag, previousScreenParcelable = commentEditData, isConnectionError = isNoInternet)

/** The edit-options screen. */
fun FailScreenData(previousScreenKey: String, orderToEdit: OrderOptionsParams, isNetworkError: Boolean) =
    FailScreenData(previousScreenKey, previousScreenParcelable = orderToEdit, isConnectionError = isNetworkError)

/** A history entry: the retry reopens it from its short info. */
fun FailScreenData(backSceneName: String, orderInfo: OrderShortInfo?, isNetworkError: Boolean) =
    FailScreenData(backSceneName, previousScreenParcelable = orderInfo, isConnectionError = isNetworkError)
