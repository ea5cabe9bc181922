/*
 * Maps short code strings to education categories, each with a display label, and resolves a code
 * back to its constant.
 */
package com.calnelio.nine.util;

public enum EducationEnum {
    BACHELOR("11", "本专"),
    MASTER("12", "硕博"),
    IN_SERVICE_MASTER("13", "在职硕士"),
    JOURNAL_Paper("14", "期刊发表");

    private final String value;
    private final String label;

    EducationEnum(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Scans every constant in declaration order; an unknown code such as "15", or null, falls
     * through and throws IllegalArgumentException rather than returning null.
     */
    public static EducationEnum fromValue(String value) {
        for (EducationEnum level : EducationEnum.values()) {
            if (level.getValue().equals(value)) {
                return level;
            }
        }
        throw new IllegalArgumentException("Invalid StudyLevel value: " + value);
    }
}
