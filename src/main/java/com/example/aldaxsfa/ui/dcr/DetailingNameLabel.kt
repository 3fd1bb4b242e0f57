/*
 * Supplies a detailing entity's detailingName as its display text.
 */
package com.example.aldaxsfa.ui.dcr

import com.example.aldaxsfa.data.local.entity.DetailingEntity

internal object DetailingNameLabel : (DetailingEntity) -> CharSequence {
    override fun invoke(detailing: DetailingEntity) = detailing.detailingName
}
