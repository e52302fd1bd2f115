package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.api.VoiceAPI

/**
 * The client that Builder.build(media) returns: the core client plus voice calling.
 */
interface CoreClientWithMedia : CoreClient, VoiceAPI
