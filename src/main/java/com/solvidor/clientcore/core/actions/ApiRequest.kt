/*
 * Defines the contract for an Actionable HTTP request. Each request names its endpoint and HTTP
 * method, and may add query parameters and an encoded body, both empty by default. decode turns
 * the response text into an ApiResponse.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.HttpEndpoints
import com.solvidor.clientcore.redux.Actionable

import kotlinx.serialization.json.Json

interface ApiRequest : Actionable {
    val path: HttpEndpoints
    val verb: HTTPClient.HTTPMethod
    fun queryParams() : Map<String, String?>? = null
    fun encode(encoder: Json, originatingSessionId: String) = ""
    fun decode(data: String, decoder: Json): ApiResponse
    fun isSanitized() = true


    companion object {
        const val SANITIZE_STRING_REGEX = "\"|'|<|>|&|\\\\|/"
        const val SANITIZE_URL_REGEX = "\"|'|<|>|\\\\|javascript:"
    }
}
