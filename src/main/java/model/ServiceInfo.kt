package model

import app.dto.ProviderSettings

/** The service at the client's position as the menu reads it: mode "service" or "stub", and the service's settings. */
class ServiceInfo(val mode: String?, val settings: ProviderSettings?)
