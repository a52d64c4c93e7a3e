package com.talverio.android.user.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Common base of the beans the server sends: serializable (so a bean can travel in an Intent)
 * and writable back to the JSON it came from.
 */
public class Base implements Serializable {

    public String toJson() {
        return new Gson().toJson(this);
    }
}
