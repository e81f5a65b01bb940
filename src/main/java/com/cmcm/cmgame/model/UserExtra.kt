package com.cmcm.cmgame.model

/** The user's extra data of the login answer; the SDK code here only keeps it. */
class UserExtra
