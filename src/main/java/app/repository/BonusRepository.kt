package app.repository

import app.data.DataRepository

/** The loyalty program as the bonus screens use it (built per screen; see LoyaltyRepositoryImpl). */
class BonusRepository(dataSource: DataRepository) : LoyaltyRepositoryImpl(dataSource)
