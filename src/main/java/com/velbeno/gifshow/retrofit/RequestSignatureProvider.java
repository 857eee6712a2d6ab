package com.velbeno.gifshow.retrofit;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.CPU;
import com.velbeno.retrofit.Signatures;
import com.velbeno.retrofit.tag.ParamCollector;

import java.util.Map;

import org.apache.internal.commons.codec.a.c;
import org.apache.internal.commons.codec.a.d;

public final class RequestSignatureProvider implements Signatures.Signer {
    @Override
    public final Pair<String, String> sign(Map<String, String> queryParams, Map<String, String> bodyParams) {
        // Query and body params are collected, joined with no separator, and encoded with the
        // charset constant. The signature is computed over those bytes and the SDK level.
        return new Pair<>("sig", CPU.computeSignature(GifshowApplication.getAppContext(), TextUtils.join("", ParamCollector.collectParams(queryParams, bodyParams)).getBytes(org.apache.internal.commons.io.a.f), Build.VERSION.SDK_INT));
    }

    @Override
    public final Pair signToken(String md5, String client_salt) {
        // SHA-256 of the md5 string followed by the salt, encoded by c.a.
        return new Pair<>("__NStokensig", c.a(org.apache.internal.commons.codec.b.a.a("SHA-256").digest(d.a(md5 + client_salt))));
    }
}
