package com.nortatra.android.commonsdk.api

/** The body of an API answer; subclasses add the fields the endpoint returns. */
open class APIResponse
