/*
 * Reports an internal problem by writing one warning log line under a fixed tag, with the subject
 * and message joined by a colon.
 */
package com.pridalio.android.gamebase

import com.pridalio.android.gamebase.base.log.Logger

/**
 * Internal report of an SDK problem. No report server exists in this project, so the report is
 * written to the log.
 */
fun reportInternalMessage(subject: String, message: String) {
    Logger.w("GamebaseInternalReport", "$subject: $message")
}
