/*
 * Holds one key redefinition: the physical key name, an integer redefinition type, a description
 * and a modifier string. It is set once through the constructor and read through getters only.
 */
package com.eltevio.opticonscan.KeyRemap;

public class RedefinedKey {

    private int redefinedType;
    private String physicalKey;
    private String description;
    private String modifier;

    /**
     * The argument order differs from the field order: physicalKey comes first, then
     * redefinedType.
     */
    public RedefinedKey(String physicalKey,int redefinedType, String description, String modifier) {
        this.physicalKey = physicalKey;
        this.redefinedType = redefinedType;
        this.description = description;
        this.modifier = modifier;
    }

    public String getDescription() {
        return description;
    }
    public String getModifier() {
        return modifier;
    }
    public String getPhysicalKey() { return physicalKey; }
    public int getRedefinedType() {
        return redefinedType;
    }
}
