/*
 * Minimal view of an organization: a numeric id used for lookups and a display name.
 */
package com.talverio.android.user.bean;

public interface IOrganize {

    long getId();

    String getName();
}
