/*
 * Declares an empty result type with no fields or members.
 */
package com.lanvelia.data

class TaskDetailResult
