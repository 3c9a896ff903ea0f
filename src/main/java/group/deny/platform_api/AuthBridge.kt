package group.deny.platform_api

/**
 * Implemented by the host to receive login, logout, session, registration and lettered action and
 * event callbacks.
 */
interface AuthBridge {
  fun login()

  fun onLogout()

  fun onActionA0()

  fun onActionB0()

  fun onActionC0()

  fun onActionD0()

  fun onActionE0()

  fun onActionF0()

  fun onActionG0()

  fun onActionH0()

  fun onActionI0()

  fun onActionJ0()

  fun onActionK0()

  fun onActionL()

  fun onActionM()

  fun onActionN()

  fun onActionO()

  fun onActionP()

  fun onActionR()

  fun onActionT()

  fun onActionW(result: String)

  fun onActionX()

  fun onActionY()

  fun onActionZ()

  /**
   * Delivers the new token together with its expiry value.
   */
  fun onSessionUpdated(tokenExpires: Long, token: String)

  fun onEventT()

  fun onEventU()

  fun onEventV()

  fun onEventW()

  fun onEventX(result: String)

  fun onEventY()

  fun onEventZ(result: String)

  fun onEventK(invitationId: Int)

  fun onEventC(cookie: Boolean)

  fun onEventD()

  fun onEventL()

  fun onEventM()

  fun onEventN()

  fun onEventO()

  fun onEventP()

  fun onEventQ()

  fun onEventR()

  fun onEventH()

  fun onEventI(data: String)

  fun onEventJ()

  fun onEventE(data: String)

  /**
   * platformName names the login platform whose attempt failed.
   */
  fun onLoginFailed(platformName: String)

  fun onRegisterSuccess()

  fun onEventG()

  fun onActionU(granted: Boolean)

  fun onActionV(result: String)

  fun onActionQ(context: String)

  fun onActionS()

  fun onActionA()

  fun onActionB()

  fun onActionC()

  fun onActionD()

  fun onActionE()

  fun onActionF()

  fun onActionG(data: String)

  fun onActionH()

  fun onActionI()

  fun onActionJ()

  fun onActionK(data: String)
}
