package com.smart.android.faq.utils;

import java.util.Collection;

/**
 * Checks the user's access codes (from /person/info) for FAQ rights.
 */
public class AccessUtils {

    /**
     * Access code that lets a user answer questions.
     */
    public static final String ANSWER_ACCESS = "faq_answer";

    /**
     * True when the codes contain {@link #ANSWER_ACCESS}; null or empty codes give false.
     */
    public static boolean hasAnswerAccess(Collection<String> accessCodes) {
        return accessCodes != null && accessCodes.contains(ANSWER_ACCESS);
    }
}
