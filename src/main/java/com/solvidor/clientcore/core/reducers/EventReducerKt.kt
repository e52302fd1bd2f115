package com.solvidor.clientcore.core.reducers
