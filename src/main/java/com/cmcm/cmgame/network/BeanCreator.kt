package com.cmcm.cmgame.network

object BeanCreator {
    /** A new instance of the bean class, made with its no-argument constructor. */
    @JvmStatic
    fun <T> create(clazz: Class<T>): T = clazz.getDeclaredConstructor().newInstance()
}
