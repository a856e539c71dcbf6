/*
 * Carries a fixed version name and build number. Both are set from constants, so any two instances
 * compare equal and hash alike.
 */
package app.order2

class AppInfo {
    val appVersion = "3.17.3"
    val buildVersion = 3565

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false

        if (appVersion != other.appVersion) return false
        if (buildVersion != other.buildVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appVersion.hashCode()
        result = 31 * result + buildVersion
        return result
    }

    override fun toString(): String {
        return "AppInfo(appVersion=$appVersion, buildVersion=$buildVersion)"
    }
}
