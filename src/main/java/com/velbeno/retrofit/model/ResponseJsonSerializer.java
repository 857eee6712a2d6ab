package com.velbeno.retrofit.model;

import com.google.gson.k;
import com.google.gson.p;
import com.google.gson.q;

public final class ResponseJsonSerializer implements q {
    @Override
    public final k a(Object src, p typeOfSrc) {
        // Always throws, so a response object can never be converted back to JSON.
        throw new RuntimeException("Response can't to json");
    }
}
