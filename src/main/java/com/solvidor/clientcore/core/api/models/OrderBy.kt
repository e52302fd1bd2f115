/*
 * Sort fields whose toString gives lowercase snake_case names, e.g. custom_sort_key.
 */
package com.solvidor.clientcore.core.api.models

enum class OrderBy {
    CREATED {
        override fun toString() = "created"
    },
    CUSTOM_SORT_KEY {
        override fun toString() = "custom_sort_key"
    }
}
