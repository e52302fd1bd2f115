package com.solvidor.clientcore.core.api

/**
 * @deprecated Set the logging level on client initialization via the [VGInitClientConfig] object
 */
@Deprecated(
    message = "Set the logging level on client initialization via the VGInitClientConfig object",
    replaceWith = ReplaceWith("VGClientInitConfig(loggingLevel = level)",
        imports = ["com.solvidor.android_core.VGClientInitConfig"]),
    level = DeprecationLevel.WARNING
)
/**
 * Kept for callers still on the old API; it only writes the shared static level.
 */
@Suppress("unused")
fun setDefaultLoggingLevel(level: LoggingLevel) {
    // This writes the companion field directly, so it applies globally rather than to one client.
    ClientConfig.loggingLevel = level
}
