package com.gartebex.ui.common.widgetListAddress

import com.google.gson.reflect.TypeToken
import app.order2.OrderAddress
import app.order2.Address3

/**
 * The subclass keeps ArrayList<Address3> readable at runtime despite type erasure.
 */
class AddressListTypeToken : TypeToken<ArrayList<Address3>>()
