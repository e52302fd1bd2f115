/*
 * Defines a closed set of log topics as a sealed hierarchy. Each object carries a group name set
 * by its family (http, websocket, media, api, store, reducer) and a tag set by the object, so
 * Ws.Client has name "websocket" and tag "client". Private constructors keep the set limited to
 * the objects declared here. The companion collects the objects into one list per family and
 * combines those lists for default use.
 */
package com.solvidor.clientcore.core.logging

private const val CLIENT_TAG = "client"
private const val MIDDLEWARE_TAG = "middleware"

sealed class Topic private constructor(val name: String, val tag: String) {

    /**
     * The subclass argument becomes tag, not name. The same tag can appear in more than one
     * family, as with Api.Session and Reducer.Session, so only name and tag together tell topics
     * apart.
     */
    sealed class Http private constructor(nameSuffix: String) : Topic("http", nameSuffix) {
        object Client : Http(CLIENT_TAG)
        object Middleware : Http(MIDDLEWARE_TAG)
    }

    sealed class Ws private constructor(nameSuffix: String) : Topic("websocket", nameSuffix) {
        object Client : Ws(CLIENT_TAG)
        object Middleware : Ws(MIDDLEWARE_TAG)
        object EventParser : Ws("event-parser")
        object EventEmit : Ws("event-emitter")
        object Connection : Ws("connection")
    }

    sealed class Media private constructor(nameSuffix: String) : Topic("media", nameSuffix) {
        object Client : Media(CLIENT_TAG)
        object Middleware : Media(MIDDLEWARE_TAG)
        object WebRtc : Media("webrtc")
    }

    sealed class Api private constructor(nameSuffix: String) : Topic("api", nameSuffix) {
        object Session : Api("session")
        object Voice : Api("voice")
        object Chat : Api("chat")
        object Push : Api("push")
        object Conversation : Api("conversation")
    }

    sealed class Store private constructor(nameSuffix: String) : Topic("store", nameSuffix) {
        object Action : Store("action")
        object Callback : Store("callback")
    }
    sealed class Reducer private constructor(nameSuffix: String) : Topic("reducer", nameSuffix) {
        object Call : Reducer("call")
        object Invite : Reducer("invite")
        object Session : Reducer("session")
        object Config : Reducer("config")
        object RemoteEvent : Reducer("remote-event")
        object MediaEvent : Reducer("media-event")
    }
    /**
     * Each property is a getter, so every read builds a new list.
     */
    companion object{
       val HTTP get() = listOf(Http.Client, Http.Middleware)
       val WS get() = listOf(
           Ws.Client,
           Ws.Middleware,
           Ws.EventParser,
           Ws.EventEmit,
           Ws.Connection,
       )
       val MEDIA get() = listOf(Media.Client, Media.Middleware,)
       val API get() = listOf(
           Api.Session,
           Api.Voice,
           Api.Chat,
           Api.Conversation,
        Api.Push,
       )
       val STORE get() = listOf(Store.Action, Store.Callback)
       val REDUCER get() = listOf(
           Reducer.Call,
           Reducer.Invite,
           Reducer.Session,
           Reducer.Config,
           Reducer.RemoteEvent,
           Reducer.MediaEvent,
       )
       /**
        * Holds one list per family, not a flat list of topics.
        */
       val DEFAULT get() = listOf(
           HTTP,
           WS,
           MEDIA,
           API,
           STORE,
           REDUCER,
       )
        /**
         * Media.WebRtc is absent from MEDIA, so DEFAULT never includes it, and this list is the
         * only one here that contains it.
         */
        val WEBRTC get() = listOf(Media.WebRtc)
    }
}
