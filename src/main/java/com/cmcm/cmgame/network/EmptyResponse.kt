package com.cmcm.cmgame.network

/** The data of an answer that carries nothing but its common status. */
class EmptyResponse
