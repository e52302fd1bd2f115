/*
 * Response holding the deleted knocker's id exactly as the request received it, with any prefix
 * kept.
 */
package com.solvidor.clientcore.core.actions

class DeletedKnocker(val id: String) : ApiResponse
