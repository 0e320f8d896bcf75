package com.alrenex.taskaday3.god

/**
 * Asks the subscribed activity to start the Google sign-in.
 */
class GoogleSignInEvent
