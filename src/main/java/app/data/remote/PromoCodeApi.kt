package app.data.remote

/** Promo code activation, under the name the promo code screen and Dagger give it. */
interface PromoCodeApi : LookupApi
