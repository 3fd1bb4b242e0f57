/*
 * Singleton function that turns a detailing record into its detailingName for display.
 */
package com.example.aldaxsfa.ui.dcr

import com.example.aldaxsfa.data.local.entity.DetailingEntity

object DcrBrandNameSelector : (DetailingEntity) -> CharSequence {
    override fun invoke(detailing: DetailingEntity): CharSequence {
        return detailing.detailingName
    }
}
