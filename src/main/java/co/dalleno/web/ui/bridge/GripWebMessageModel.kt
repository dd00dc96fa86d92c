/*
 * Models the messages passed over the web bridge, each tagged by a method string. The method
 * defaults to the class's constant, so callers need not pass it: executeScheme carries a web URL
 * and an app scheme, refreshToken has no payload, and Undefined fixes its method to "undefined".
 */
package co.dalleno.web.ui.bridge

sealed class GripWebMessageModel {
  abstract val method: String

  data class ExecuteScheme(
    override val method: String = EXECUTE_SCHEME,
    val param: Param
  ) : GripWebMessageModel() {
    data class Param(val webUrl: String, val appScheme: String)
    companion object {
      const val EXECUTE_SCHEME = "executeScheme"
    }
  }

  data class RefreshToken(
    override val method: String = REFRESH_TOKEN
  ) : GripWebMessageModel() {
    companion object {
      const val REFRESH_TOKEN = "refreshToken"
    }
  }

  data object Undefined: GripWebMessageModel() {
    override val method = "undefined"
  }
}
