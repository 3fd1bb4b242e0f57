/*
 * Stand-in for play-services-tasks' Task (stubs/location): an already finished result, handed to a
 * success or failure listener as soon as one is added.
 */
package com.google.android.gms.tasks

class Task<T> private constructor(private val result: T?, private val error: Exception?) {

    fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
    fun interface OnFailureListener { fun onFailure(e: Exception) }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        if (error == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (error != null) listener.onFailure(error)
        return this
    }

    companion object {
        fun <T> run(block: () -> T): Task<T> =
            try { Task(block(), null) } catch (e: Exception) { Task(null, e) }
    }
}
