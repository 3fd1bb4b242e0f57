/*
 * Supplies a joint work manager entity's name as its display text.
 */
package com.example.aldaxsfa.ui.dcr

import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity

internal object ManagerNameLabel : (JointWorkManagerEntity) -> CharSequence {
    override fun invoke(manager: JointWorkManagerEntity) = manager.name
}
