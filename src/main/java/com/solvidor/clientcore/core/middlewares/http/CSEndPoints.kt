/*
 * Maps each server resource to a relative URL path, which callers get through url() from the
 * HttpEndpoints interface. Each subclass of the sealed class holds the identifiers its path needs
 * plus a version segment. Its url() joins these as "/version/..." and inserts the values exactly
 * as given. Because the class is sealed, the set of endpoints is fixed here, so a when over
 * CSEndPoints can be exhaustive. Most versions default to "v0.3"; only Sessions defaults to
 * "v0.2".
 */
package com.solvidor.clientcore.core.middlewares.http

sealed class CSEndPoints:HttpEndpoints {
    /**
     * For example, UserConversations("u1").url() gives "/v0.3/users/u1/conversations"; passing a
     * version replaces only the first segment.
     */
    data class UserConversations(val uid:String, val version:String = "v0.3"):CSEndPoints(){
        override fun url(): String {
            return "/$version/users/$uid/conversations"
        }
    }
    /**
     * An id or a name fills the same single segment, so both give one route shape, such as
     * "/v0.3/users/alice".
     */
    data class User(val userIdOrName: String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/users/$userIdOrName"
           }
       }

       data class Users( val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/users"
           }
       }

       data class ConversationMembers(val cid:String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/members"
           }
       }

       /**
        * Both ids go into the path unchanged, so an id that contains "/" adds extra path segments.
        */
       data class ConversationMember(val cid:String, val mid:String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/members/$mid"
           }
       }

       data class Conversations(val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations"
           }
       }

       data class Conversation(val cid:String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid"
           }
       }

       data class ConversationEvents(val cid:String,val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/events"
           }
       }

       data class ConversationEvent(val cid:String, val eventId:String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/events/$eventId"
           }
       }
       data class RtcNew(val cid:String,val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/rtc"
           }
       }
       /**
        * Uses the same "/conversations/{cid}/rtc" prefix as RtcNew, then appends the rtc id and
        * "offer", as in "/v0.3/conversations/c1/rtc/r9/offer".
        */
       data class RtcReconnect(val cid:String, val reconnectRtcId:String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/rtc/$reconnectRtcId/offer"
           }
       }


       /**
        * The segment "me" is fixed text, not a member id supplied by the caller, so only cid
        * varies.
        */
       data class ConversationMemberMe(val cid: String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/members/me"
           }
       }

       data class Leg(val legId:String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/legs/$legId"
           }
       }

       data class Knockers(val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/knocking"
           }
       }

       data class Knocker(val knockingId:String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/knocking/$knockingId"
           }
       }

       data class Legs(val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/legs"
           }
       }

       /**
        * Its default version is "v0.2", so Sessions("s1").url() gives "/v0.2/sessions/s1".
        */
       data class Sessions(val sessionId:String, val version:String = "v0.2"):CSEndPoints(){
           override fun url(): String {
               return "/$version/sessions/$sessionId"
           }
       }
       /**
        * Builds the same rtc path as RtcReconnect but ends in "answer" instead of "offer".
        */
       data class RTCAnswer(val cid:String,val rtc_id:String,val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/${cid}/rtc/${rtc_id}/answer"
           }
       }
       data class Devices(val deviceId:String,val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/devices/${deviceId}"
           }
       }
       /**
        * This is a plain class, not a data class, so two instances with the same cid are not equal
        * and get no generated copy or toString.
        */
       class ConversationLegs(val cid: String, val version:String = "v0.3"):CSEndPoints(){
           override fun url(): String {
               return "/$version/conversations/$cid/legs"
           }
       }
}
