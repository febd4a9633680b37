package session

/** Holds the signed-in user; signing in happens outside this code. */
object UserSession {
    var currentUser = User("")

    data class User(val appUserId: String)
}
