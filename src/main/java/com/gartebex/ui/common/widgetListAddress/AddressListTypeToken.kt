/*
 * Captures the generic type ArrayList<Address3> so Gson can deserialize the list.
 */
package com.gartebex.ui.common.widgetListAddress

import com.google.gson.reflect.TypeToken
import app.order2.Address3

class AddressListTypeToken : TypeToken<ArrayList<Address3>>()
