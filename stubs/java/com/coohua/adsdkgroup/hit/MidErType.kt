package com.coohua.adsdkgroup.hit

/** Stand-in for the ad SDK's error types. */
enum class MidErType {
    NmError
}
