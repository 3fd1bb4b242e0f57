/*
 * Defines each user profile with a short code, a display name and a field-force flag, and turns
 * free-text role strings into a Role through fromCode, which first matches known aliases and then
 * falls back to keyword search.
 */
package com.example.aldaxsfa.domain.model

/**
 * Enumeration of all supported user profiles.
 */
enum class Role(val code: String, val displayName: String, val isFieldForce: Boolean) {
    // Field Force Roles
    TBM("TBM", "Territory Business Manager", true),
    ABM("ABM", "Area Business Manager", true),
    RBM("RBM", "Regional Business Manager", true),
    ZBM("ZBM", "Zonal Business Manager", true),
    ADMIN_OWNER("ADMIN_OWNER", "Administrator & Owner", true),

    // Office Employee Roles
    HOUSE_KEEPING("HOUSE_KEEPING", "House Keeping", false),
    EXECUTIVE("EXECUTIVE", "Executive", false),
    MANAGER("MANAGER", "Manager", false),
    SENIOR_MANAGER("SENIOR_MANAGER", "Senior Manager", false);
    
    companion object {
        /**
         * Never fails: any input, including an empty string, ends in some Role, with EXECUTIVE as
         * the last resort.
         */
        fun fromCode(code: String): Role {
            // Input is uppercased and trimmed before matching, so " admin " and "Admin" both hit
            // the ADMIN_OWNER alias.
            return when (code.uppercase().trim()) {
                "TBM" -> TBM
                "ABM" -> ABM
                "RBM" -> RBM
                "ZBM" -> ZBM
                "ADMIN_OWNER", "ADMIN OWNER", "ADMIN", "OWNER" -> ADMIN_OWNER
                "HOUSE_KEEPING", "HOUSE KEEPING" -> HOUSE_KEEPING
                "EXECUTIVE", "BACKEND EMPLOYEE", "OFFICE EMPLOYEE" -> EXECUTIVE
                "MANAGER" -> MANAGER
                "SENIOR_MANAGER", "SENIOR MANAGER" -> SENIOR_MANAGER
                else -> {
                    // Fall back to keyword matching; "FILED" catches a common misspelling of "FIELD"
                    val normalized = code.uppercase().trim()
                    // Branch order decides overlaps: "FIELD MANAGER" becomes TBM and "ADMIN MGR"
                    // becomes ADMIN_OWNER because earlier branches win, while codes like "ABM-2"
                    // match nothing here and become EXECUTIVE.
                    when {
                        normalized.contains("FIELD") || normalized.contains("FILED") || normalized.contains("AGENT") || normalized.contains("TBM") || normalized.contains("FORCE") -> TBM
                        normalized.contains("ADMIN") || normalized.contains("OWNER") -> ADMIN_OWNER
                        normalized.contains("MANAGER") || normalized.contains("MGR") -> MANAGER
                        else -> EXECUTIVE
                    }
                }
            }
        }
    }
}
