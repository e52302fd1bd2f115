/*
 * Serializable pair of optional next and previous page links, each holding an href.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class PageNavigationLinks(
    val next: PageNavigationLink? = null,
    val prev: PageNavigationLink? = null,
) {
    @Serializable
    data class PageNavigationLink(val href: String)
}
